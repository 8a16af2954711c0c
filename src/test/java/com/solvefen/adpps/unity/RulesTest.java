/*
 * Unit checks of the library's smaller rules. They cover how ad configs are sorted and turned into
 * identities, what loadIdentities yields for a missing schema or no banners, and the
 * banner-enabled filter. They also cover how errors are wrapped for the log sink, the alternating
 * log tags and AdError's default message.
 */
package com.solvefen.adpps.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RulesTest extends AdTestSupport {

    /**
     * Joins the adUnitId values with spaces, so a whole ordering can be compared in one
     * assertEquals.
     */
    private static String ids(List<AdIdentity> identities) {
        StringBuilder ids = new StringBuilder();
        for (AdIdentity identity : identities) {
            ids.append(identity.adUnitId).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void configsSortByOrderAndAnUnknownNameGivesNoIdentity() throws Exception {
        // Reversing both lists shows that the result order comes from each config's order value,
        // not from its list position.
        AdSchema schema = AdSchema.defaultSchema();
        Collections.reverse(schema.interstitials);
        Collections.reverse(schema.banners);
        // IdentitySortMapper turns the interstitial configs into identities sorted by order;
        // blockingFirst takes the single emitted list.
        List<AdIdentity> interstitials = ((Observable<List<AdIdentity>>) IdentitySortMapper
                .create(AdManager.getInstance(app)).apply(schema)).blockingFirst();
        assertEquals("admob tappx startapp appnext", ids(interstitials));
        assertTrue(interstitials.get(3) instanceof AppNextIdentity);
        // loadIdentities yields the banner chain, two identities in the default schema.
        assertEquals("admob startapp", ids(new AdConfig(app).loadIdentities(schema).blockingFirst()));
        // For both config kinds, an unknown name gives null rather than an exception.
        assertNull(new InterstitialConfig("unknown", 1).getIdentity());
        assertNull(new BannerConfig("unknown", 1).getIdentity());
    }

    @Test
    public void loadIdentitiesGivesAnEmptyListForANullSchemaOrNoBanners() {
        AdConfig config = new AdConfig(app);
        // A null schema still emits, as an empty list, rather than emitting nothing.
        assertTrue(config.loadIdentities(null).blockingFirst().isEmpty());
        AdSchema schema = AdSchema.defaultSchema();
        schema.banners = new ArrayList<>();
        assertTrue(config.loadIdentities(schema).blockingFirst().isEmpty());
    }

    @Test
    public void bannerChainPassesOnlyWhenBannersAreEnabled() throws Exception {
        AdSchema schema = AdSchema.defaultSchema();
        // The default schema has banners enabled; clearing enableBanner makes the filter reject
        // it.
        assertTrue(EnabledIdentityFilter.getInstance().test(schema));
        schema.settings.enableBanner = false;
        assertFalse(EnabledIdentityFilter.getInstance().test(schema));
    }

    @Test
    public void logErrorConsumerReportsExceptionsAndErrors() throws Exception {
        List<Exception> logged = new ArrayList<>();
        // A method reference collects the exceptions in place of a real sink.
        LogUtils.getInstance().setListener(logged::add);
        // Both an Exception and an Error arrive wrapped: the original becomes the cause of what
        // the sink receives.
        LogErrorConsumer.getInstance().accept(new IOException("io"));
        LogErrorConsumer.getInstance().accept(new OutOfMemoryError("oom"));
        assertEquals(2, logged.size());
        assertEquals("io", logged.get(0).getCause().getMessage());
        assertEquals("oom", logged.get(1).getCause().getMessage());
    }

    @Test
    public void alternatingLogStrategyAlternatesItsTags() {
        // The tag prefix flips on each call, starting with 1: the first and third messages go to
        // 1T, the second to 0T.
        AlternatingLogStrategy strategy = new AlternatingLogStrategy();
        strategy.log(Log.ERROR, "T", "first");
        strategy.log(Log.ERROR, "T", "second");
        strategy.log(Log.ERROR, "T", "third");
        assertEquals("first", ShadowLog.getLogsForTag("1T").get(0).msg);
        assertEquals("second", ShadowLog.getLogsForTag("0T").get(0).msg);
        assertEquals("third", ShadowLog.getLogsForTag("1T").get(1).msg);
    }

    @Test
    public void adErrorWithoutAMessageSaysError() {
        // A null message becomes "Error"; any other message is kept.
        assertEquals("Error", new AdError(null).getMessage());
        assertEquals("No Internet", new AdError("No Internet").getMessage());
    }
}
