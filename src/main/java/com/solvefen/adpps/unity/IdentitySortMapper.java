/*
 * Turns a schema into the order in which ad identities are tried. It stores the schema's
 * interstitial configs on the manager, sorts that same list in place, and emits one list of their
 * identities in sorted order. Because the list is sorted in place, later readers of
 * manager.interstitials also see the sorted order.
 */
package com.solvefen.adpps.unity;

import com.solvefen.adpps.unity.Identity.AdIdentity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class IdentitySortMapper implements Function<AdSchema, ObservableSource<List<AdIdentity>>> {
  private final AdManager manager;

  @SuppressWarnings("ConstantConditions") @Override
  public final ObservableSource<List<AdIdentity>> apply(AdSchema adSchema) {
    manager.interstitials = adSchema.interstitials;
    // Sort the interstitial configurations by their natural order
    Collections.sort(manager.interstitials);

    List<AdIdentity> sdkOrder = new ArrayList<>();

    for (InterstitialConfig interstitial : manager.interstitials) {
      AdIdentity identity = interstitial.getIdentity();
      // Configs without an identity are skipped, so the list can be shorter than the configs, or
      // empty; an empty list is still emitted.
      if (identity != null) {
        sdkOrder.add(identity);
      }
    }

    // Return sdk order list
    return Observable.just(sdkOrder);
  }

  public static Function<AdSchema, ObservableSource<List<AdIdentity>>> create(AdManager manager) {
    return new IdentitySortMapper(manager);
  }

  private IdentitySortMapper(AdManager manager) {
    this.manager = manager;
  }
}
