/*
 * Resolves the app's twelve data-binding layouts from their resource ids or root tags.
 * getDataBinder first turns an R.layout id into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag equals the one string that
 * layout expects before it builds the binding. getLayoutId works the other way, from a root tag
 * back to the R.layout id, and convertBrIdToString turns BR ids into variable names. The static
 * lookup table, the switch and the tag table must list the same layouts: a layout missing from one
 * of them yields null or 0 there.
 */
package net.fenvizo.favorapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.HashMap;
import net.fenvizo.favorapp.databinding.ActivityAccountsSettingBindingImpl;
import net.fenvizo.favorapp.databinding.ActivitySearchPersonalAccountsBindingImpl;
import net.fenvizo.favorapp.databinding.FragmentAccountsSettingBindingImpl;
import net.fenvizo.favorapp.databinding.FragmentFollowAccountsBindingImpl;
import net.fenvizo.favorapp.databinding.ItemAdvertAccountListBindingImpl;
import net.fenvizo.favorapp.databinding.ItemAdvertFollowAccountListBindingImpl;
import net.fenvizo.favorapp.databinding.ItemNotificationLayoutBindingImpl;
import net.fenvizo.favorapp.databinding.ItemOfficalAccountListBindingImpl;
import net.fenvizo.favorapp.databinding.ItemPersonalAccountListBindingImpl;
import net.fenvizo.favorapp.databinding.ItemPopularAccountListBindingImpl;
import net.fenvizo.favorapp.databinding.LayoutNoConnectionBindingImpl;
import net.fenvizo.favorapp.databinding.MyAccountsFragmentBindingImpl;

/**
 * The app's data-binding layouts: finds the binding class of a layout and checks the root tag
 * that the layout's root view carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key. That lets 0
   * mean "not one of these layouts" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTSSETTING = 1;

  private static final int LAYOUT_ACTIVITYSEARCHPERSONALACCOUNTS = 2;

  private static final int LAYOUT_FRAGMENTACCOUNTSSETTING = 3;

  private static final int LAYOUT_FRAGMENTFOLLOWACCOUNTS = 4;

  private static final int LAYOUT_ITEMADVERTACCOUNTLIST = 5;

  private static final int LAYOUT_ITEMADVERTFOLLOWACCOUNTLIST = 6;

  private static final int LAYOUT_ITEMNOTIFICATIONLAYOUT = 7;

  private static final int LAYOUT_ITEMOFFICALACCOUNTLIST = 8;

  private static final int LAYOUT_ITEMPERSONALACCOUNTLIST = 9;

  private static final int LAYOUT_ITEMPOPULARACCOUNTLIST = 10;

  private static final int LAYOUT_LAYOUTNOCONNECTION = 11;

  private static final int LAYOUT_MYACCOUNTSFRAGMENT = 12;

  /**
   * Maps R.layout ids to the local indices above. It is filled once in the static block before any
   * lookup, and its capacity of 12 fits the twelve entries without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Each layout id appears once. Putting a second id on an existing index would make both
    // layouts reach the same switch case and the same tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.fenvizo.favorapp.R.layout.activity_accounts_setting, LAYOUT_ACTIVITYACCOUNTSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.fenvizo.favorapp.R.layout.activity_search_personal_accounts, LAYOUT_ACTIVITYSEARCHPERSONALACCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.fenvizo.favorapp.R.layout.fragment_accounts_setting, LAYOUT_FRAGMENTACCOUNTSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.fenvizo.favorapp.R.layout.fragment_follow_accounts, LAYOUT_FRAGMENTFOLLOWACCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.fenvizo.favorapp.R.layout.item_advert_account_list, LAYOUT_ITEMADVERTACCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.fenvizo.favorapp.R.layout.item_advert_follow_account_list, LAYOUT_ITEMADVERTFOLLOWACCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.fenvizo.favorapp.R.layout.item_notification_layout, LAYOUT_ITEMNOTIFICATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.fenvizo.favorapp.R.layout.item_offical_account_list, LAYOUT_ITEMOFFICALACCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.fenvizo.favorapp.R.layout.item_personal_account_list, LAYOUT_ITEMPERSONALACCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.fenvizo.favorapp.R.layout.item_popular_account_list, LAYOUT_ITEMPOPULARACCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.fenvizo.favorapp.R.layout.layout_no_connection, LAYOUT_LAYOUTNOCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.fenvizo.favorapp.R.layout.my_accounts_fragment, LAYOUT_MYACCOUNTSFRAGMENT);
  }

  /**
   * Handles layouts with a single root view. It returns null only when layoutId is not in the
   * lookup table, which tells the caller this mapper does not own the layout. For a known layout
   * it either returns a binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id never put in the static block gives 0, skips the whole block and ends at
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and compared in the matching case below.
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws here instead of returning null. A broken view
      // therefore cannot pass as an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag of its own layout with the suffix _0. A tag from another
      // layout throws IllegalArgumentException naming the expected layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTSSETTING: {
          // equals is called on the string literal, so a tag that is not a String just fails the
          // match and falls to the throw.
          if ("layout/activity_accounts_setting_0".equals(tag)) {
            return new ActivityAccountsSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_accounts_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHPERSONALACCOUNTS: {
          if ("layout/activity_search_personal_accounts_0".equals(tag)) {
            return new ActivitySearchPersonalAccountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_personal_accounts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTSSETTING: {
          if ("layout/fragment_accounts_setting_0".equals(tag)) {
            return new FragmentAccountsSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_accounts_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWACCOUNTS: {
          if ("layout/fragment_follow_accounts_0".equals(tag)) {
            return new FragmentFollowAccountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_accounts is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADVERTACCOUNTLIST: {
          if ("layout/item_advert_account_list_0".equals(tag)) {
            return new ItemAdvertAccountListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_advert_account_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADVERTFOLLOWACCOUNTLIST: {
          if ("layout/item_advert_follow_account_list_0".equals(tag)) {
            return new ItemAdvertFollowAccountListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_advert_follow_account_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATIONLAYOUT: {
          if ("layout/item_notification_layout_0".equals(tag)) {
            return new ItemNotificationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFFICALACCOUNTLIST: {
          if ("layout/item_offical_account_list_0".equals(tag)) {
            return new ItemOfficalAccountListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offical_account_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERSONALACCOUNTLIST: {
          if ("layout/item_personal_account_list_0".equals(tag)) {
            return new ItemPersonalAccountListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_personal_account_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPULARACCOUNTLIST: {
          if ("layout/item_popular_account_list_0".equals(tag)) {
            return new ItemPopularAccountListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popular_account_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOCONNECTION: {
          if ("layout/layout_no_connection_0".equals(tag)) {
            return new LayoutNoConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_no_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_MYACCOUNTSFRAGMENT: {
          if ("layout/my_accounts_fragment_0".equals(tag)) {
            return new MyAccountsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_accounts_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown ids. The switch has a case for each of the twelve indices in the
    // lookup table, so every known id returns or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a <merge> root, so none binds to more than one root view.
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id. It returns 0 for a null tag or a tag not in
   * the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same result as a tag not found in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so a missing tag is mapped to 0 explicitly.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the BR field name for an id. For ids other than 0, 1 and 2, SparseArray.get yields
   * null and that null is returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: its table is built by class initialization the first time convertBrIdToString
   * touches sKeys, not when the mapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Entries repeat BR (0 _all, 1 dataLoaded, 2 item) and must change whenever BR does.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dataLoaded");
      sKeys.put(2, "item");
    }
  }

  /**
   * Same holder approach, initialized on the first getLayoutId call with a non-null tag. Keys are
   * root tags and values are R.layout ids.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Each key here must equal the string tested in the matching switch case. Otherwise
      // getLayoutId returns an id for a tag that getDataBinder would reject.
      sKeys.put("layout/activity_accounts_setting_0", net.fenvizo.favorapp.R.layout.activity_accounts_setting);
      sKeys.put("layout/activity_search_personal_accounts_0", net.fenvizo.favorapp.R.layout.activity_search_personal_accounts);
      sKeys.put("layout/fragment_accounts_setting_0", net.fenvizo.favorapp.R.layout.fragment_accounts_setting);
      sKeys.put("layout/fragment_follow_accounts_0", net.fenvizo.favorapp.R.layout.fragment_follow_accounts);
      sKeys.put("layout/item_advert_account_list_0", net.fenvizo.favorapp.R.layout.item_advert_account_list);
      sKeys.put("layout/item_advert_follow_account_list_0", net.fenvizo.favorapp.R.layout.item_advert_follow_account_list);
      sKeys.put("layout/item_notification_layout_0", net.fenvizo.favorapp.R.layout.item_notification_layout);
      sKeys.put("layout/item_offical_account_list_0", net.fenvizo.favorapp.R.layout.item_offical_account_list);
      sKeys.put("layout/item_personal_account_list_0", net.fenvizo.favorapp.R.layout.item_personal_account_list);
      sKeys.put("layout/item_popular_account_list_0", net.fenvizo.favorapp.R.layout.item_popular_account_list);
      sKeys.put("layout/layout_no_connection_0", net.fenvizo.favorapp.R.layout.layout_no_connection);
      sKeys.put("layout/my_accounts_fragment_0", net.fenvizo.favorapp.R.layout.my_accounts_fragment);
    }
  }
}
