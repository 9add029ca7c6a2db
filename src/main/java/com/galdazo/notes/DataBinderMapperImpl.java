/*
 * Resolves Android data binding objects for this module's layouts. getDataBinder turns a layout
 * resource id into a small local index through INTERNAL_LAYOUT_ID_LOOKUP. It then reads the root
 * view's tag to pick the matching layout variant and constructs the binding class for that
 * variant. getLayoutId runs the other way, from a tag string back to a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString maps numeric binding property ids to their names
 * through InnerBrLookup. All lookup state is static: it is filled once in static initializers and
 * only read afterwards, so calls can come in any order.
 */
package com.galdazo.notes;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdazo.notes.databinding.FragmentAccountBindingImpl;
import com.galdazo.notes.databinding.FragmentBatteryInfoBindingImpl;
import com.galdazo.notes.databinding.FragmentDialogPenDisconnectedBindingImpl;
import com.galdazo.notes.databinding.FragmentMenuSettingsBindingImpl;
import com.galdazo.notes.databinding.FragmentPagesListBindingImpl;
import com.galdazo.notes.databinding.FragmentPenFirmwareBindingImpl;
import com.galdazo.notes.databinding.FragmentPenFirmwareSuccessBindingImpl;
import com.galdazo.notes.databinding.FragmentPenInitBindingImpl;
import com.galdazo.notes.databinding.FragmentPenManagerBindingImpl;
import com.galdazo.notes.databinding.FragmentPenNamingBindingImpl;
import com.galdazo.notes.databinding.FragmentPenPasswordBindingImpl;
import com.galdazo.notes.databinding.FragmentPenRegisterFailBindingImpl;
import com.galdazo.notes.databinding.FragmentPenRegisterFinishBindingImpl;
import com.galdazo.notes.databinding.FragmentPenRegisterNamingBindingImpl;
import com.galdazo.notes.databinding.FragmentPenRegisterPasswordBindingImpl;
import com.galdazo.notes.databinding.FragmentPenRegisterSearchBindingImpl;
import com.galdazo.notes.databinding.FragmentPenRegisterStartBindingImpl;
import com.galdazo.notes.databinding.FragmentSettingsBindingImpl;
import com.galdazo.notes.databinding.FragmentSettingsBindingSw600dpLandImpl;
import com.galdazo.notes.databinding.FragmentSplashBindingImpl;
import com.galdazo.notes.databinding.FragmentUserBindingImpl;
import com.galdazo.notes.databinding.ItemCalendarPopupBackBindingImpl;
import com.galdazo.notes.databinding.ItemCalendarPopupItemBindingImpl;
import com.galdazo.notes.databinding.ItemCalendarPopupManageCalendarsBindingImpl;
import com.galdazo.notes.databinding.ItemCalendarPopupSectionBindingImpl;
import com.galdazo.notes.databinding.ItemNoteTrashBindingImpl;
import com.galdazo.notes.databinding.ItemPenBindingImpl;
import com.galdazo.notes.databinding.ItemPenOtherBindingImpl;
import com.galdazo.notes.databinding.ItemPlannerBindingImpl;
import com.galdazo.notes.databinding.ItemTranscribeBindingImpl;
import com.galdazo.notes.databinding.MemoryFragmentBindingImpl;
import com.galdazo.notes.databinding.SearchFragmentBindingImpl;
import com.galdazo.notes.databinding.ToolbarBindingImpl;
import com.galdazo.notes.databinding.TransferStrokesFragmentBindingImpl;
import com.galdazo.notes.databinding.ViewMemuBtnBindingImpl;
import com.galdazo.notes.databinding.ViewNoteInfoBindingImpl;
import com.galdazo.notes.databinding.ViewNoteItemGridBindingImpl;
import com.galdazo.notes.databinding.ViewNoteItemListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Calls keep no per-instance state beyond the static tables, so one instance can serve any number
 * of calls. Lookups that miss return null or 0 instead of throwing. A registered layout whose view
 * carries a missing or unexpected tag throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local indexes run from 1 to 37 with no gaps and 0 is not used. That matters because
   * SparseIntArray.get returns 0 for a missing key, so 0 is how getDataBinder recognizes a
   * resource id that is not registered here.
   */
  private static final int LAYOUT_FRAGMENTACCOUNT = 1;

  private static final int LAYOUT_FRAGMENTBATTERYINFO = 2;

  private static final int LAYOUT_FRAGMENTDIALOGPENDISCONNECTED = 3;

  private static final int LAYOUT_FRAGMENTMENUSETTINGS = 4;

  private static final int LAYOUT_FRAGMENTPAGESLIST = 5;

  private static final int LAYOUT_FRAGMENTPENFIRMWARE = 6;

  private static final int LAYOUT_FRAGMENTPENFIRMWARESUCCESS = 7;

  private static final int LAYOUT_FRAGMENTPENINIT = 8;

  private static final int LAYOUT_FRAGMENTPENMANAGER = 9;

  private static final int LAYOUT_FRAGMENTPENNAMING = 10;

  private static final int LAYOUT_FRAGMENTPENPASSWORD = 11;

  private static final int LAYOUT_FRAGMENTPENREGISTERFAIL = 12;

  private static final int LAYOUT_FRAGMENTPENREGISTERFINISH = 13;

  private static final int LAYOUT_FRAGMENTPENREGISTERNAMING = 14;

  private static final int LAYOUT_FRAGMENTPENREGISTERPASSWORD = 15;

  private static final int LAYOUT_FRAGMENTPENREGISTERSEARCH = 16;

  private static final int LAYOUT_FRAGMENTPENREGISTERSTART = 17;

  private static final int LAYOUT_FRAGMENTSETTINGS = 18;

  private static final int LAYOUT_FRAGMENTSPLASH = 19;

  private static final int LAYOUT_FRAGMENTUSER = 20;

  private static final int LAYOUT_ITEMCALENDARPOPUPBACK = 21;

  private static final int LAYOUT_ITEMCALENDARPOPUPITEM = 22;

  private static final int LAYOUT_ITEMCALENDARPOPUPMANAGECALENDARS = 23;

  private static final int LAYOUT_ITEMCALENDARPOPUPSECTION = 24;

  private static final int LAYOUT_ITEMNOTETRASH = 25;

  private static final int LAYOUT_ITEMPEN = 26;

  private static final int LAYOUT_ITEMPENOTHER = 27;

  private static final int LAYOUT_ITEMPLANNER = 28;

  private static final int LAYOUT_ITEMTRANSCRIBE = 29;

  private static final int LAYOUT_MEMORYFRAGMENT = 30;

  private static final int LAYOUT_SEARCHFRAGMENT = 31;

  private static final int LAYOUT_TOOLBAR = 32;

  private static final int LAYOUT_TRANSFERSTROKESFRAGMENT = 33;

  private static final int LAYOUT_VIEWMEMUBTN = 34;

  private static final int LAYOUT_VIEWNOTEINFO = 35;

  private static final int LAYOUT_VIEWNOTEITEMGRID = 36;

  /**
   * 37 is both the highest index and the number of layouts, which is why the lookup below is sized
   * 37. A new layout needs the next number, a put in the static block and a matching case in
   * getDataBinder, or it falls through to null.
   */
  private static final int LAYOUT_VIEWNOTEITEMLIST = 37;

  /**
   * Keys are R.layout resource ids and values are the indexes above. The capacity is only a
   * starting size, because SparseIntArray grows if more keys are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Each put pairs one layout resource with one index. fragment_settings gets a single entry
    // even though it has two tagged variants, because both variants share one resource id and are
    // told apart later by their tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_battery_info, LAYOUT_FRAGMENTBATTERYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_pen_disconnected, LAYOUT_FRAGMENTDIALOGPENDISCONNECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_settings, LAYOUT_FRAGMENTMENUSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pages_list, LAYOUT_FRAGMENTPAGESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_firmware, LAYOUT_FRAGMENTPENFIRMWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_firmware_success, LAYOUT_FRAGMENTPENFIRMWARESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_init, LAYOUT_FRAGMENTPENINIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_manager, LAYOUT_FRAGMENTPENMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_naming, LAYOUT_FRAGMENTPENNAMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_password, LAYOUT_FRAGMENTPENPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_register_fail, LAYOUT_FRAGMENTPENREGISTERFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_register_finish, LAYOUT_FRAGMENTPENREGISTERFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_register_naming, LAYOUT_FRAGMENTPENREGISTERNAMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_register_password, LAYOUT_FRAGMENTPENREGISTERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_register_search, LAYOUT_FRAGMENTPENREGISTERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_register_start, LAYOUT_FRAGMENTPENREGISTERSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user, LAYOUT_FRAGMENTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar_popup_back, LAYOUT_ITEMCALENDARPOPUPBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar_popup_item, LAYOUT_ITEMCALENDARPOPUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar_popup_manage_calendars, LAYOUT_ITEMCALENDARPOPUPMANAGECALENDARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar_popup_section, LAYOUT_ITEMCALENDARPOPUPSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note_trash, LAYOUT_ITEMNOTETRASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pen, LAYOUT_ITEMPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pen_other, LAYOUT_ITEMPENOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_planner, LAYOUT_ITEMPLANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transcribe, LAYOUT_ITEMTRANSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.memory_fragment, LAYOUT_MEMORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transfer_strokes_fragment, LAYOUT_TRANSFERSTROKESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_memu_btn, LAYOUT_VIEWMEMUBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_note_info, LAYOUT_VIEWNOTEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_note_item_grid, LAYOUT_VIEWNOTEITEMGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_note_item_list, LAYOUT_VIEWNOTEITEMLIST);
  }

  /**
   * Resolves a binding for a single root view. Example: layoutId R.layout.item_pen gives index 26
   * through the lookup, the tag must then equal "layout/item_pen_0", and an ItemPenBindingImpl is
   * built on that view. An id absent from the lookup yields 0, skips the whole block and returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id, which can be any int assigned to the resource, into the dense 1
    // to 37 range the switch below uses. For example, R.layout.toolbar becomes 32.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the inflated root names the resource folder and the layout. This is what lets
      // one resource id lead to different binding classes.
      final Object tag = view.getTag();
      // A registered layout without a tag is treated as an error rather than a miss, so it never
      // turns into a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case confirms the tag before it constructs anything, so a binding class is never
      // built on a view that came from another layout or variant.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTACCOUNT: {
          // The literal is the receiver of equals, so a tag of another type, or a tag from another
          // layout, simply fails the test and reaches the throw below. It never throws a
          // NullPointerException here.
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          // Reaching this throw means the resource id was recognized but the view does not carry
          // the expected tag. The message includes the received tag for diagnosis.
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBATTERYINFO: {
          if ("layout/fragment_battery_info_0".equals(tag)) {
            return new FragmentBatteryInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_battery_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGPENDISCONNECTED: {
          if ("layout/fragment_dialog_pen_disconnected_0".equals(tag)) {
            return new FragmentDialogPenDisconnectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_pen_disconnected is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUSETTINGS: {
          if ("layout/fragment_menu_settings_0".equals(tag)) {
            return new FragmentMenuSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGESLIST: {
          if ("layout/fragment_pages_list_0".equals(tag)) {
            return new FragmentPagesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pages_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENFIRMWARE: {
          if ("layout/fragment_pen_firmware_0".equals(tag)) {
            return new FragmentPenFirmwareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pen_firmware is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENFIRMWARESUCCESS: {
          if ("layout/fragment_pen_firmware_success_0".equals(tag)) {
            return new FragmentPenFirmwareSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pen_firmware_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENINIT: {
          if ("layout/fragment_pen_init_0".equals(tag)) {
            return new FragmentPenInitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pen_init is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENMANAGER: {
          if ("layout/fragment_pen_manager_0".equals(tag)) {
            return new FragmentPenManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pen_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENNAMING: {
          if ("layout/fragment_pen_naming_0".equals(tag)) {
            return new FragmentPenNamingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pen_naming is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENPASSWORD: {
          if ("layout/fragment_pen_password_0".equals(tag)) {
            return new FragmentPenPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pen_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENREGISTERFAIL: {
          if ("layout/fragment_pen_register_fail_0".equals(tag)) {
            return new FragmentPenRegisterFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pen_register_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENREGISTERFINISH: {
          if ("layout/fragment_pen_register_finish_0".equals(tag)) {
            return new FragmentPenRegisterFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pen_register_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENREGISTERNAMING: {
          if ("layout/fragment_pen_register_naming_0".equals(tag)) {
            return new FragmentPenRegisterNamingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pen_register_naming is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENREGISTERPASSWORD: {
          if ("layout/fragment_pen_register_password_0".equals(tag)) {
            return new FragmentPenRegisterPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pen_register_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENREGISTERSEARCH: {
          if ("layout/fragment_pen_register_search_0".equals(tag)) {
            return new FragmentPenRegisterSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pen_register_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENREGISTERSTART: {
          if ("layout/fragment_pen_register_start_0".equals(tag)) {
            return new FragmentPenRegisterStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pen_register_start is invalid. Received: " + tag);
        }
        // fragment_settings is the only layout in this switch with two accepted tags. The default
        // folder builds FragmentSettingsBindingImpl and the sw600dp-land folder builds
        // FragmentSettingsBindingSw600dpLandImpl.
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          // The folder qualifier selects screens with a smallest width of at least 600dp in
          // landscape. The order of the two tests does not matter, since one tag cannot equal both
          // strings.
          if ("layout-sw600dp-land/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingSw600dpLandImpl(component, view);
          }
          // Any other tag is rejected even though the layout id itself was valid, including a tag
          // from a different configuration folder of fragment_settings.
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSER: {
          if ("layout/fragment_user_0".equals(tag)) {
            return new FragmentUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDARPOPUPBACK: {
          if ("layout/item_calendar_popup_back_0".equals(tag)) {
            return new ItemCalendarPopupBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_calendar_popup_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDARPOPUPITEM: {
          if ("layout/item_calendar_popup_item_0".equals(tag)) {
            return new ItemCalendarPopupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_calendar_popup_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDARPOPUPMANAGECALENDARS: {
          if ("layout/item_calendar_popup_manage_calendars_0".equals(tag)) {
            return new ItemCalendarPopupManageCalendarsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_calendar_popup_manage_calendars is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDARPOPUPSECTION: {
          if ("layout/item_calendar_popup_section_0".equals(tag)) {
            return new ItemCalendarPopupSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_calendar_popup_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTETRASH: {
          if ("layout/item_note_trash_0".equals(tag)) {
            return new ItemNoteTrashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note_trash is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPEN: {
          if ("layout/item_pen_0".equals(tag)) {
            return new ItemPenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pen is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPENOTHER: {
          if ("layout/item_pen_other_0".equals(tag)) {
            return new ItemPenOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pen_other is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLANNER: {
          if ("layout/item_planner_0".equals(tag)) {
            return new ItemPlannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_planner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSCRIBE: {
          if ("layout/item_transcribe_0".equals(tag)) {
            return new ItemTranscribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transcribe is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMORYFRAGMENT: {
          if ("layout/memory_fragment_0".equals(tag)) {
            return new MemoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for memory_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHFRAGMENT: {
          if ("layout/search_fragment_0".equals(tag)) {
            return new SearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
        }
        // toolbar resolves the same way as the rest. Every case except fragment_settings accepts
        // exactly one tag, of the form layout slash name then _0.
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSFERSTROKESFRAGMENT: {
          if ("layout/transfer_strokes_fragment_0".equals(tag)) {
            return new TransferStrokesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transfer_strokes_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMEMUBTN: {
          if ("layout/view_memu_btn_0".equals(tag)) {
            return new ViewMemuBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_memu_btn is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOTEINFO: {
          if ("layout/view_note_info_0".equals(tag)) {
            return new ViewNoteInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_note_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOTEITEMGRID: {
          if ("layout/view_note_item_grid_0".equals(tag)) {
            return new ViewNoteItemGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_note_item_grid is invalid. Received: " + tag);
        }
        // This is the last case and the switch has no default. Every index stored in the lookup
        // has a case, so control only leaves the switch without returning or throwing if an index
        // is added without one.
        case  LAYOUT_VIEWNOTEITEMLIST: {
          if ("layout/view_note_item_list_0".equals(tag)) {
            return new ViewNoteItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_note_item_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached for resource ids the lookup does not contain, which get maps to 0. Returning null
    // signals that this mapper has no binding for the layout.
    return null;
  }

  /**
   * Multi-root variant of getDataBinder. It returns null for a null or empty array and reads only
   * the first view's tag. A null tag still throws, and a null first element throws
   * NullPointerException at getTag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload, so an unregistered id returns null here before
    // any tag is read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other roots in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. For a registered layout with a tagged first view the method
      // still returns null, so no layout here is resolved through this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag checks in getDataBinder: it maps a tag string to the layout resource id.
   * Both fragment_settings tags return the same id, so the variant is lost here. A null or unknown
   * tag returns 0, the value Android uses for no resource.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a miss is turned into 0 before
    // the return.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding property id. Example: 28 gives "item" and 79 gives "pen". An id
   * outside 0 to 95 returns null, because SparseArray.get returns null for absent keys and no
   * default is supplied.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding exactly one mapper, the one from the data binding base
   * adapters library. The capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because that mapper's simple name is the same as this class's name,
    // so an import could not refer to both.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for binding properties. A nested static class is initialized only
   * when it is first used, so this table is built on the first convertBrIdToString call and not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The table has 96 entries, with ids 0 through 95 and no gaps, so the starting capacity
     * matches the entry count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(96);

    static {
      // Id 0, "_all", is the data binding library's id for every property at once, used when a
      // whole observable object reports a change rather than a single field.
      sKeys.put(0, "_all");
      sKeys.put(1, "activeLang");
      sKeys.put(2, "additionalLangCount");
      sKeys.put(3, "backOnClick");
      sKeys.put(4, "cloudType");
      sKeys.put(5, "desc");
      sKeys.put(6, "displayFavourite");
      sKeys.put(7, "displayRecent");
      sKeys.put(8, "favouritesIsDisplayFull");
      sKeys.put(9, "favouritesModelClick");
      sKeys.put(10, "fileProgress");
      sKeys.put(11, "fwVersion");
      sKeys.put(12, "hasPassword");
      sKeys.put(13, "isChecked");
      sKeys.put(14, "isDeleteEnable");
      sKeys.put(15, "isEditMode");
      sKeys.put(16, "isFirstTry");
      sKeys.put(17, "isFwCheck");
      sKeys.put(18, "isHome");
      sKeys.put(19, "isOffAutoUploadAllPlatforms");
      sKeys.put(20, "isSelected");
      sKeys.put(21, "isSetupPassword");
      sKeys.put(22, "isSpinner");
      sKeys.put(23, "isStatus");
      sKeys.put(24, "isSwitchMode");
      sKeys.put(25, "isTransparent");
      sKeys.put(26, "isUpgrade");
      sKeys.put(27, "isZeroPassword");
      sKeys.put(28, "item");
      sKeys.put(29, "itemNumber");
      sKeys.put(30, "leftIcon");
      sKeys.put(31, "moreFavouriteEnable");
      sKeys.put(32, "navText");
      sKeys.put(33, "needCheckBox");
      sKeys.put(34, "nextOnClick");
      sKeys.put(35, "noPen");
      sKeys.put(36, "note");
      sKeys.put(37, "noteCount");
      sKeys.put(38, "notify");
      sKeys.put(39, "onAudioSyncStateListener");
      sKeys.put(40, "onAutoOnStateListener");
      sKeys.put(41, "onBatteryClick");
      sKeys.put(42, "onCalibrateClick");
      sKeys.put(43, "onCheckFirmware");
      sKeys.put(44, "onConnect");
      sKeys.put(45, "onConnectAgain");
      sKeys.put(46, "onConnectNew");
      sKeys.put(47, "onDelete");
      sKeys.put(48, "onDisconnectClick");
      sKeys.put(49, "onDownload");
      sKeys.put(50, "onEcoStateListener");
      sKeys.put(51, "onFakeSync");
      sKeys.put(52, "onFirmwarePen");
      sKeys.put(53, "onFwAutoUpdateListener");
      sKeys.put(54, "onKeepColorListener");
      sKeys.put(55, "onLoad");
      sKeys.put(56, "onMemoryClick");
      sKeys.put(57, "onMoveTOBackgroundClick");
      sKeys.put(58, "onOffAutoUploadAllPlatforms");
      sKeys.put(59, "onPasswordPen");
      sKeys.put(60, "onRemovePen");
      sKeys.put(61, "onRenamePen");
      sKeys.put(62, "onSelect");
      sKeys.put(63, "onShowMeHow");
      sKeys.put(64, "onShutDownTimeClick");
      sKeys.put(65, "onShutDownTimeListener");
      sKeys.put(66, "onSignIn");
      sKeys.put(67, "onSoundStateListener");
      sKeys.put(68, "onStartSearch");
      sKeys.put(69, "onStopSearch");
      sKeys.put(70, "onSyncConflictResolveListener");
      sKeys.put(71, "onSyncNow");
      sKeys.put(72, "onSyncStateListener");
      sKeys.put(73, "onTransferStrokes");
      sKeys.put(74, "onTransferStrokesAuto");
      sKeys.put(75, "onUserInfo");
      sKeys.put(76, "onWiFiStateListener");
      sKeys.put(77, "onlineFwVersion");
      sKeys.put(78, "pageCount");
      sKeys.put(79, "pen");
      sKeys.put(80, "penList");
      sKeys.put(81, "penSize");
      sKeys.put(82, "penStatus");
      sKeys.put(83, "penTransferStrokesMaxProgress");
      sKeys.put(84, "penTransferStrokesProgress");
      sKeys.put(85, "progress");
      sKeys.put(86, "provider");
      sKeys.put(87, "recentModelClick");
      sKeys.put(88, "rightIcon");
      sKeys.put(89, "shutDownOptionsArrayList");
      sKeys.put(90, "title");
      sKeys.put(91, "titleColor");
      sKeys.put(92, "tryCounter");
      sKeys.put(93, "user");
      sKeys.put(94, "varPenName");
      sKeys.put(95, "wifiOnly");
    }
  }

  /**
   * Holds the tag-to-resource table for getLayoutId and is also built lazily, on first access to
   * sKeys. It has 38 entries, one more than the layout indexes, because fragment_settings appears
   * under two tags. With HashMap's default load factor of 0.75, a requested capacity of 38 gives a
   * 64-slot table that can hold 48 entries before resizing.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each key is the resource folder, a slash, the layout name and then _0. These are the same
      // strings getDataBinder compares against, so a change to one side has to be made on the
      // other.
      sKeys.put("layout/fragment_account_0", com.galdazo.notes.R.layout.fragment_account);
      sKeys.put("layout/fragment_battery_info_0", com.galdazo.notes.R.layout.fragment_battery_info);
      sKeys.put("layout/fragment_dialog_pen_disconnected_0", com.galdazo.notes.R.layout.fragment_dialog_pen_disconnected);
      sKeys.put("layout/fragment_menu_settings_0", com.galdazo.notes.R.layout.fragment_menu_settings);
      sKeys.put("layout/fragment_pages_list_0", com.galdazo.notes.R.layout.fragment_pages_list);
      sKeys.put("layout/fragment_pen_firmware_0", com.galdazo.notes.R.layout.fragment_pen_firmware);
      sKeys.put("layout/fragment_pen_firmware_success_0", com.galdazo.notes.R.layout.fragment_pen_firmware_success);
      sKeys.put("layout/fragment_pen_init_0", com.galdazo.notes.R.layout.fragment_pen_init);
      sKeys.put("layout/fragment_pen_manager_0", com.galdazo.notes.R.layout.fragment_pen_manager);
      sKeys.put("layout/fragment_pen_naming_0", com.galdazo.notes.R.layout.fragment_pen_naming);
      sKeys.put("layout/fragment_pen_password_0", com.galdazo.notes.R.layout.fragment_pen_password);
      sKeys.put("layout/fragment_pen_register_fail_0", com.galdazo.notes.R.layout.fragment_pen_register_fail);
      sKeys.put("layout/fragment_pen_register_finish_0", com.galdazo.notes.R.layout.fragment_pen_register_finish);
      sKeys.put("layout/fragment_pen_register_naming_0", com.galdazo.notes.R.layout.fragment_pen_register_naming);
      sKeys.put("layout/fragment_pen_register_password_0", com.galdazo.notes.R.layout.fragment_pen_register_password);
      sKeys.put("layout/fragment_pen_register_search_0", com.galdazo.notes.R.layout.fragment_pen_register_search);
      sKeys.put("layout/fragment_pen_register_start_0", com.galdazo.notes.R.layout.fragment_pen_register_start);
      sKeys.put("layout/fragment_settings_0", com.galdazo.notes.R.layout.fragment_settings);
      // Second key for the same resource id as the entry above. getDataBinder separates the two
      // variants by tag, but a lookup in this table returns the same id for both.
      sKeys.put("layout-sw600dp-land/fragment_settings_0", com.galdazo.notes.R.layout.fragment_settings);
      sKeys.put("layout/fragment_splash_0", com.galdazo.notes.R.layout.fragment_splash);
      sKeys.put("layout/fragment_user_0", com.galdazo.notes.R.layout.fragment_user);
      sKeys.put("layout/item_calendar_popup_back_0", com.galdazo.notes.R.layout.item_calendar_popup_back);
      sKeys.put("layout/item_calendar_popup_item_0", com.galdazo.notes.R.layout.item_calendar_popup_item);
      sKeys.put("layout/item_calendar_popup_manage_calendars_0", com.galdazo.notes.R.layout.item_calendar_popup_manage_calendars);
      sKeys.put("layout/item_calendar_popup_section_0", com.galdazo.notes.R.layout.item_calendar_popup_section);
      sKeys.put("layout/item_note_trash_0", com.galdazo.notes.R.layout.item_note_trash);
      sKeys.put("layout/item_pen_0", com.galdazo.notes.R.layout.item_pen);
      sKeys.put("layout/item_pen_other_0", com.galdazo.notes.R.layout.item_pen_other);
      sKeys.put("layout/item_planner_0", com.galdazo.notes.R.layout.item_planner);
      sKeys.put("layout/item_transcribe_0", com.galdazo.notes.R.layout.item_transcribe);
      sKeys.put("layout/memory_fragment_0", com.galdazo.notes.R.layout.memory_fragment);
      sKeys.put("layout/search_fragment_0", com.galdazo.notes.R.layout.search_fragment);
      sKeys.put("layout/toolbar_0", com.galdazo.notes.R.layout.toolbar);
      sKeys.put("layout/transfer_strokes_fragment_0", com.galdazo.notes.R.layout.transfer_strokes_fragment);
      sKeys.put("layout/view_memu_btn_0", com.galdazo.notes.R.layout.view_memu_btn);
      sKeys.put("layout/view_note_info_0", com.galdazo.notes.R.layout.view_note_info);
      sKeys.put("layout/view_note_item_grid_0", com.galdazo.notes.R.layout.view_note_item_grid);
      sKeys.put("layout/view_note_item_list_0", com.galdazo.notes.R.layout.view_note_item_list);
    }
  }
}
