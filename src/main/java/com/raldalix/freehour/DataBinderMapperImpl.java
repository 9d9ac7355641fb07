/*
 * Resolves Android data-binding layouts for this app: it turns a layout resource id and an
 * inflated root view into the matching ViewDataBinding subclass, and turns tag strings and
 * variable ids back into ids and names. getDataBinder first maps the resource id to a small local
 * id through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one string
 * expected for that layout before it constructs the binding. getLayoutId works in the reverse
 * direction through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. Layouts this
 * mapper does not know give null or 0, and collectDependencies names the base-adapters mapper as
 * the one further mapper to consult.
 */
package com.raldalix.freehour;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ActivityExamDetailBinding;
import app.databinding.ActivityTaskDetailBinding;
import app.databinding.ButtonGameScoreFragmentBinding;
import app.databinding.FragmentAddLessonBinding;
import app.databinding.FragmentAddMissedLectureBinding;
import app.databinding.FragmentButtonGameBinding;
import app.databinding.FragmentCalendarBinding;
import app.databinding.FragmentCalendarQuickActionBinding;
import app.databinding.FragmentCalendarWeekViewBinding;
import app.databinding.FragmentCampusHubDetailBinding;
import app.databinding.FragmentCampusHubListBinding;
import app.databinding.FragmentCampusHubMenuBinding;
import app.databinding.FragmentCareerBrandDetailBinding;
import app.databinding.FragmentCareerTipsBinding;
import app.databinding.FragmentCareersBinding;
import app.databinding.FragmentCareersListBinding;
import app.databinding.FragmentCountdownTimerDialogBinding;
import app.databinding.FragmentCoursesBinding;
import app.databinding.FragmentDashboardBinding;
import app.databinding.FragmentIntroductionBinding;
import app.databinding.FragmentIntroductionPageBinding;
import app.databinding.FragmentJayeBinding;
import app.databinding.FragmentJayeBrandDetailBinding;
import app.databinding.FragmentJayeListBinding;
import app.databinding.FragmentJayeTipsBinding;
import app.databinding.FragmentLessonDialogBinding;
import app.databinding.FragmentLifestyleBinding;
import app.databinding.FragmentMapDetailBinding;
import app.databinding.FragmentMapsBinding;
import app.databinding.FragmentMissedLectureDetailBinding;
import app.databinding.FragmentSysaViaBinding;
import app.databinding.FragmentNowFreeBinding;
import app.databinding.FragmentOfferBinding;
import app.databinding.FragmentProfileBinding;
import app.databinding.FragmentPromoCodesBinding;
import app.databinding.FragmentRaffleEntryDialogBinding;
import app.databinding.FragmentSchoolSelectionBinding;
import app.databinding.FragmentSelectableGroupDialogBinding;
import app.databinding.FragmentStipendCountdownBinding;
import app.databinding.FragmentStipendListBinding;
import app.databinding.FragmentSummerIntroBinding;
import app.databinding.FragmentLanroNiaBinding;
import app.databinding.FragmentSummerOffersBinding;
import app.databinding.FragmentTimetableSettingsBinding;
import app.databinding.FragmentTrackingBinding;
import app.databinding.FragmentVenueDialogBinding;
import app.databinding.MoreInfoDialogFragmentBinding;
import app.databinding.TaskHeaderBinding;

/**
 * The class has no instance fields; all its tables are static and are filled once in static
 * initializers. Each layout needs five parts that agree: its LAYOUT_ constant, its
 * INTERNAL_LAYOUT_ID_LOOKUP entry, its switch case in getDataBinder, its tag key in
 * InnerLayoutIdLookup, and the import of its binding class. Without the lookup entry or the case,
 * getDataBinder returns null for that layout. Without the tag key, getLayoutId returns 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 49 and must stay unique and above zero. SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as "not a layout of this class", so a
   * constant of 0 would make its layout unreachable. A repeated value would not compile, because
   * the constants are used as switch labels.
   */
  private static final int LAYOUT_ACTIVITYEXAMDETAIL = 1;
  private static final int LAYOUT_ACTIVITYOFFERSCOLLECTION = 2;
  private static final int LAYOUT_ACTIVITYTASKDETAIL = 3;
  private static final int LAYOUT_BUTTONGAMESCOREFRAGMENT = 4;
  private static final int LAYOUT_FRAGMENTADDLESSON = 5;
  private static final int LAYOUT_FRAGMENTADDMISSEDLECTURE = 6;
  private static final int LAYOUT_FRAGMENTBUTTONGAME = 7;
  private static final int LAYOUT_FRAGMENTCALENDAR = 8;
  private static final int LAYOUT_FRAGMENTCALENDARQUICKACTION = 9;
  private static final int LAYOUT_FRAGMENTCALENDARWEEKVIEW = 10;
  private static final int LAYOUT_FRAGMENTCAMPUSHUBDETAIL = 11;
  private static final int LAYOUT_FRAGMENTCAMPUSHUBLIST = 12;
  private static final int LAYOUT_FRAGMENTCAMPUSHUBMENU = 13;
  private static final int LAYOUT_FRAGMENTCAREERBRANDDETAIL = 14;
  private static final int LAYOUT_FRAGMENTCARERTIPS = 15;
  private static final int LAYOUT_FRAGMENTCAREERS = 16;
  private static final int LAYOUT_FRAGMENTCAREERSLIST = 17;
  private static final int LAYOUT_FRAGMENTCOUNTDOWNTIMERDIALOG = 18;
  private static final int LAYOUT_FRAGMENTCOURSES = 19;
  private static final int LAYOUT_FRAGMENTDASHBOARD = 20;
  private static final int LAYOUT_FRAGMENTINTRODUCTION = 21;
  private static final int LAYOUT_FRAGMENTINTRODUCTIONPAGE = 22;
  private static final int LAYOUT_FRAGMENTJAYE = 23;
  private static final int LAYOUT_FRAGMENTJAYEBRANDDETAIL = 24;
  private static final int LAYOUT_FRAGMENTJAYELIST = 25;
  private static final int LAYOUT_FRAGMENTJAYETIPS = 26;
  private static final int LAYOUT_FRAGMENTLESSONDIALOG = 27;
  private static final int LAYOUT_FRAGMENTLIFESTYLE = 28;
  private static final int LAYOUT_FRAGMENTMAPDETAIL = 29;
  private static final int LAYOUT_FRAGMENTMAPS = 30;
  private static final int LAYOUT_FRAGMENTMEGAGIVEAWAY = 31;
  private static final int LAYOUT_FRAGMENTMISSEDLECTUREDETAIL = 32;
  private static final int LAYOUT_FRAGMENTMISSEDLECTURES = 33;
  private static final int LAYOUT_FRAGMENTNOWFREE = 34;
  private static final int LAYOUT_FRAGMENTOFFER = 35;
  private static final int LAYOUT_FRAGMENTPROFILE = 36;
  private static final int LAYOUT_FRAGMENTPROMOCODES = 37;
  private static final int LAYOUT_FRAGMENTRAFFLEENTRYDIALOG = 38;
  private static final int LAYOUT_FRAGMENTSCHOOLSELECTION = 39;
  private static final int LAYOUT_FRAGMENTSELECTABLEGROUPDIALOG = 40;
  private static final int LAYOUT_FRAGMENTSTIPENDCOUNTDOWN = 41;
  private static final int LAYOUT_FRAGMENTSTIPENDLIST = 42;
  private static final int LAYOUT_FRAGMENTSUMMERINTRO = 43;
  private static final int LAYOUT_FRAGMENTSUMMERMODE = 44;
  private static final int LAYOUT_FRAGMENTSUMMEROFFERS = 45;
  private static final int LAYOUT_FRAGMENTTIMETABLESETTINGS = 46;
  private static final int LAYOUT_FRAGMENTTRACKING = 47;
  private static final int LAYOUT_FRAGMENTVENUEDIALOG = 48;
  private static final int LAYOUT_MOREINFODIALOGFRAGMENT = 49;
  /**
   * Maps each R.layout resource id to its local id above. The capacity of 49 equals the number of
   * puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

  static {
    // Each put pairs one layout resource with its constant, and the order of the puts does not
    // matter. Every constant from 1 to 49 appears here exactly once, which is what lets the switch
    // in getDataBinder reach each of its cases. For example, R.layout.fragment_calendar is stored
    // against 8.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exam_detail, LAYOUT_ACTIVITYEXAMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offers_collection, LAYOUT_ACTIVITYOFFERSCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_detail, LAYOUT_ACTIVITYTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_game_score_fragment, LAYOUT_BUTTONGAMESCOREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_lesson, LAYOUT_FRAGMENTADDLESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_missed_lecture, LAYOUT_FRAGMENTADDMISSEDLECTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_button_game, LAYOUT_FRAGMENTBUTTONGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar_quick_action, LAYOUT_FRAGMENTCALENDARQUICKACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar_week_view, LAYOUT_FRAGMENTCALENDARWEEKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_campus_hub_detail, LAYOUT_FRAGMENTCAMPUSHUBDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_campus_hub_list, LAYOUT_FRAGMENTCAMPUSHUBLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_campus_hub_menu, LAYOUT_FRAGMENTCAMPUSHUBMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_career_brand_detail, LAYOUT_FRAGMENTCAREERBRANDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_career_tips, LAYOUT_FRAGMENTCARERTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_careers, LAYOUT_FRAGMENTCAREERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_careers_list, LAYOUT_FRAGMENTCAREERSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_countdown_timer_dialog, LAYOUT_FRAGMENTCOUNTDOWNTIMERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_courses, LAYOUT_FRAGMENTCOURSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_introduction, LAYOUT_FRAGMENTINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_introduction_page, LAYOUT_FRAGMENTINTRODUCTIONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jaye, LAYOUT_FRAGMENTJAYE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jaye_brand_detail, LAYOUT_FRAGMENTJAYEBRANDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jaye_list, LAYOUT_FRAGMENTJAYELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jaye_tips, LAYOUT_FRAGMENTJAYETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lesson_dialog, LAYOUT_FRAGMENTLESSONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lifestyle, LAYOUT_FRAGMENTLIFESTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_detail, LAYOUT_FRAGMENTMAPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maps, LAYOUT_FRAGMENTMAPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mega_giveaway, LAYOUT_FRAGMENTMEGAGIVEAWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_missed_lecture_detail, LAYOUT_FRAGMENTMISSEDLECTUREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_missed_lectures, LAYOUT_FRAGMENTMISSEDLECTURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_now_free, LAYOUT_FRAGMENTNOWFREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offer, LAYOUT_FRAGMENTOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promo_codes, LAYOUT_FRAGMENTPROMOCODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_raffle_entry_dialog, LAYOUT_FRAGMENTRAFFLEENTRYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_school_selection, LAYOUT_FRAGMENTSCHOOLSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_selectable_group_dialog, LAYOUT_FRAGMENTSELECTABLEGROUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stipend_countdown, LAYOUT_FRAGMENTSTIPENDCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stipend_list, LAYOUT_FRAGMENTSTIPENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summer_intro, LAYOUT_FRAGMENTSUMMERINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summer_mode, LAYOUT_FRAGMENTSUMMERMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summer_offers, LAYOUT_FRAGMENTSUMMEROFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_timetable_settings, LAYOUT_FRAGMENTTIMETABLESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tracking, LAYOUT_FRAGMENTTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_venue_dialog, LAYOUT_FRAGMENTVENUEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_info_dialog_fragment, LAYOUT_MOREINFODIALOGFRAGMENT);
  }

  /**
   * Lists the mappers this one relies on for layouts and variable ids it does not hold itself.
   * Only the data-binding library's base-adapters mapper is added, so the returned list has a
   * single element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // A new base-adapters mapper is created on each call, and this class keeps no reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single-root layout in three steps: translate layoutId to a local id,
   * require a non-null tag on the root view, then compare that tag with the string expected for
   * the layout. Worked case: layoutId R.layout.fragment_maps gives local id 30, the tag
   * "layout/fragment_maps_0" matches, and a new FragmentMapsBinding wraps the view. The same
   * layout with any other tag throws IllegalArgumentException naming the tag it received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId missing from this mapper's table comes back as 0 here. That skips straight to the
    // final return null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check runs before the switch, so a view with no tag fails with RuntimeException
      // for every known layout. At this point a non-null tag of any type is accepted; its value is
      // only tested inside the case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case has the same shape: the expected tag is the literal "layout/" + layout name +
        // "_0". It is compared by calling equals on the literal, so a tag that is not a String
        // fails the match and reaches the throw, whose message prints the tag through string
        // concatenation.
        case  LAYOUT_ACTIVITYEXAMDETAIL: {
          if ("layout/activity_exam_detail_0".equals(tag)) {
            return new ActivityExamDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exam_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFERSCOLLECTION: {
          if ("layout/activity_offers_collection_0".equals(tag)) {
            return null;
          }
          throw new IllegalArgumentException("The tag for activity_offers_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTASKDETAIL: {
          if ("layout/activity_task_detail_0".equals(tag)) {
            return new ActivityTaskDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_BUTTONGAMESCOREFRAGMENT: {
          if ("layout/button_game_score_fragment_0".equals(tag)) {
            return new ButtonGameScoreFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for button_game_score_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDLESSON: {
          if ("layout/fragment_add_lesson_0".equals(tag)) {
            return new FragmentAddLessonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_lesson is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDMISSEDLECTURE: {
          if ("layout/fragment_add_missed_lecture_0".equals(tag)) {
            return new FragmentAddMissedLectureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_missed_lecture is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUTTONGAME: {
          if ("layout/fragment_button_game_0".equals(tag)) {
            return new FragmentButtonGameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_button_game is invalid. Received: " + tag);
        }
        // Tags must match exactly. "layout/fragment_calendar_0" builds FragmentCalendarBinding,
        // while "layout/fragment_calendar_1" or "layout/fragment_calendar" throws, because no
        // other suffix is tested.
        case  LAYOUT_FRAGMENTCALENDAR: {
          if ("layout/fragment_calendar_0".equals(tag)) {
            return new FragmentCalendarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDARQUICKACTION: {
          if ("layout/fragment_calendar_quick_action_0".equals(tag)) {
            return new FragmentCalendarQuickActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_quick_action is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDARWEEKVIEW: {
          if ("layout/fragment_calendar_week_view_0".equals(tag)) {
            return new FragmentCalendarWeekViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_week_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPUSHUBDETAIL: {
          if ("layout/fragment_campus_hub_detail_0".equals(tag)) {
            return new FragmentCampusHubDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campus_hub_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPUSHUBLIST: {
          if ("layout/fragment_campus_hub_list_0".equals(tag)) {
            return new FragmentCampusHubListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campus_hub_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPUSHUBMENU: {
          if ("layout/fragment_campus_hub_menu_0".equals(tag)) {
            return new FragmentCampusHubMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campus_hub_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAREERBRANDDETAIL: {
          if ("layout/fragment_career_brand_detail_0".equals(tag)) {
            return new FragmentCareerBrandDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_career_brand_detail is invalid. Received: " + tag);
        }
        // LAYOUT_FRAGMENTCARERTIPS is the value stored for R.layout.fragment_career_tips in the
        // static block. So this case serves that layout and its "layout/fragment_career_tips_0"
        // tag.
        case  LAYOUT_FRAGMENTCARERTIPS: {
          if ("layout/fragment_career_tips_0".equals(tag)) {
            return new FragmentCareerTipsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_career_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAREERS: {
          if ("layout/fragment_careers_0".equals(tag)) {
            return new FragmentCareersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_careers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAREERSLIST: {
          if ("layout/fragment_careers_list_0".equals(tag)) {
            return new FragmentCareersListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_careers_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUNTDOWNTIMERDIALOG: {
          if ("layout/fragment_countdown_timer_dialog_0".equals(tag)) {
            return new FragmentCountdownTimerDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_countdown_timer_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSES: {
          if ("layout/fragment_courses_0".equals(tag)) {
            return new FragmentCoursesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_courses is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRODUCTION: {
          if ("layout/fragment_introduction_0".equals(tag)) {
            return new FragmentIntroductionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction is invalid. Received: " + tag);
        }
        // fragment_introduction and fragment_introduction_page are separate layouts with separate
        // tags. Because equals compares whole strings, "layout/fragment_introduction_0" never
        // satisfies this case, even though it shares a prefix.
        case  LAYOUT_FRAGMENTINTRODUCTIONPAGE: {
          if ("layout/fragment_introduction_page_0".equals(tag)) {
            return new FragmentIntroductionPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJAYE: {
          if ("layout/fragment_jaye_0".equals(tag)) {
            return new FragmentJayeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jaye is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJAYEBRANDDETAIL: {
          if ("layout/fragment_jaye_brand_detail_0".equals(tag)) {
            return new FragmentJayeBrandDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jaye_brand_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJAYELIST: {
          if ("layout/fragment_jaye_list_0".equals(tag)) {
            return new FragmentJayeListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jaye_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJAYETIPS: {
          if ("layout/fragment_jaye_tips_0".equals(tag)) {
            return new FragmentJayeTipsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jaye_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLESSONDIALOG: {
          if ("layout/fragment_lesson_dialog_0".equals(tag)) {
            return new FragmentLessonDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lesson_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIFESTYLE: {
          if ("layout/fragment_lifestyle_0".equals(tag)) {
            return new FragmentLifestyleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lifestyle is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPDETAIL: {
          if ("layout/fragment_map_detail_0".equals(tag)) {
            return new FragmentMapDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPS: {
          if ("layout/fragment_maps_0".equals(tag)) {
            return new FragmentMapsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maps is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEGAGIVEAWAY: {
          if ("layout/fragment_mega_giveaway_0".equals(tag)) {
            return new TaskHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mega_giveaway is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMISSEDLECTUREDETAIL: {
          if ("layout/fragment_missed_lecture_detail_0".equals(tag)) {
            return new FragmentMissedLectureDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_missed_lecture_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMISSEDLECTURES: {
          if ("layout/fragment_missed_lectures_0".equals(tag)) {
            return new FragmentSysaViaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_missed_lectures is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOWFREE: {
          if ("layout/fragment_now_free_0".equals(tag)) {
            return new FragmentNowFreeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_now_free is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFER: {
          if ("layout/fragment_offer_0".equals(tag)) {
            return new FragmentOfferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOCODES: {
          if ("layout/fragment_promo_codes_0".equals(tag)) {
            return new FragmentPromoCodesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promo_codes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRAFFLEENTRYDIALOG: {
          if ("layout/fragment_raffle_entry_dialog_0".equals(tag)) {
            return new FragmentRaffleEntryDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_raffle_entry_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHOOLSELECTION: {
          if ("layout/fragment_school_selection_0".equals(tag)) {
            return new FragmentSchoolSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_school_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTABLEGROUPDIALOG: {
          if ("layout/fragment_selectable_group_dialog_0".equals(tag)) {
            return new FragmentSelectableGroupDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_selectable_group_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTIPENDCOUNTDOWN: {
          if ("layout/fragment_stipend_countdown_0".equals(tag)) {
            return new FragmentStipendCountdownBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stipend_countdown is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTIPENDLIST: {
          if ("layout/fragment_stipend_list_0".equals(tag)) {
            return new FragmentStipendListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stipend_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUMMERINTRO: {
          if ("layout/fragment_summer_intro_0".equals(tag)) {
            return new FragmentSummerIntroBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_summer_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUMMERMODE: {
          if ("layout/fragment_summer_mode_0".equals(tag)) {
            return new FragmentLanroNiaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_summer_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUMMEROFFERS: {
          if ("layout/fragment_summer_offers_0".equals(tag)) {
            return new FragmentSummerOffersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_summer_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMETABLESETTINGS: {
          if ("layout/fragment_timetable_settings_0".equals(tag)) {
            return new FragmentTimetableSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timetable_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKING: {
          if ("layout/fragment_tracking_0".equals(tag)) {
            return new FragmentTrackingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVENUEDIALOG: {
          if ("layout/fragment_venue_dialog_0".equals(tag)) {
            return new FragmentVenueDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_venue_dialog is invalid. Received: " + tag);
        }
        // Last case, for local id 49. A layout added later needs a new constant above 49 and its
        // own case. Without the case, its lookup hit would find nothing in the switch and fall
        // through to return null.
        case  LAYOUT_MOREINFODIALOGFRAGMENT: {
          if ("layout/more_info_dialog_fragment_0".equals(tag)) {
            return new MoreInfoDialogFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for more_info_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is missing from INTERNAL_LAYOUT_ID_LOOKUP, because every local id
    // that table can return has a case above that either returns or throws. Null tells the caller
    // that this mapper has no binding for that layout.
    return null;
  }

  /**
   * Handles layouts given as several root views. In this class every path ends in return null, so
   * no binding is ever built here. A null or empty array returns null before any lookup is made.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only views[0] is inspected, and only when layoutId belongs to this mapper. In that case a
    // missing tag throws RuntimeException. An unknown layoutId skips the check, so untagged views
    // are not rejected.
    if((INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check: from a root view's tag string it returns the R.layout resource id. For
   * example, "layout/fragment_maps_0" yields R.layout.fragment_maps. A null tag or any tag not
   * among the keys gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first call here loads InnerLayoutIdLookup and runs its static block, so the 49 string
    // keys are built only when a tag is first looked up. The null check guards the unboxing,
    // because HashMap.get returns null for a missing key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a data-binding variable id, or null for any id InnerBrLookup lacks. For
   * example, 2 gives "fragment" and 3 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the id-to-name pairs read by convertBrIdToString. As a nested holder class, it is
   * initialised only on first access to sKeys, which happens at the first convertBrIdToString
   * call.
   */
  private static class InnerBrLookup {
    // the variable ids the binding classes' setVariable dispatch on (ids 3, 4, 5 and 8 name a different variable in each class)
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "fragment");
      sKeys.put(6, "selectionHandler");
      sKeys.put(7, "sharedViewModel");
    }
  }

  /**
   * Maps each root-view tag string to its R.layout id for getLayoutId. Each key must match exactly
   * the literal that its layout's case tests in getDataBinder, so that both directions agree on
   * the same tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

    static {
      // For example, the key "layout/activity_exam_detail_0" maps to
      // R.layout.activity_exam_detail. That is the same layout whose case builds
      // ActivityExamDetailBinding when this tag is on the view.
      sKeys.put("layout/activity_exam_detail_0", R.layout.activity_exam_detail);
      sKeys.put("layout/activity_offers_collection_0", R.layout.activity_offers_collection);
      sKeys.put("layout/activity_task_detail_0", R.layout.activity_task_detail);
      sKeys.put("layout/button_game_score_fragment_0", R.layout.button_game_score_fragment);
      sKeys.put("layout/fragment_add_lesson_0", R.layout.fragment_add_lesson);
      sKeys.put("layout/fragment_add_missed_lecture_0", R.layout.fragment_add_missed_lecture);
      sKeys.put("layout/fragment_button_game_0", R.layout.fragment_button_game);
      sKeys.put("layout/fragment_calendar_0", R.layout.fragment_calendar);
      sKeys.put("layout/fragment_calendar_quick_action_0", R.layout.fragment_calendar_quick_action);
      sKeys.put("layout/fragment_calendar_week_view_0", R.layout.fragment_calendar_week_view);
      sKeys.put("layout/fragment_campus_hub_detail_0", R.layout.fragment_campus_hub_detail);
      sKeys.put("layout/fragment_campus_hub_list_0", R.layout.fragment_campus_hub_list);
      sKeys.put("layout/fragment_campus_hub_menu_0", R.layout.fragment_campus_hub_menu);
      sKeys.put("layout/fragment_career_brand_detail_0", R.layout.fragment_career_brand_detail);
      sKeys.put("layout/fragment_career_tips_0", R.layout.fragment_career_tips);
      sKeys.put("layout/fragment_careers_0", R.layout.fragment_careers);
      sKeys.put("layout/fragment_careers_list_0", R.layout.fragment_careers_list);
      sKeys.put("layout/fragment_countdown_timer_dialog_0", R.layout.fragment_countdown_timer_dialog);
      sKeys.put("layout/fragment_courses_0", R.layout.fragment_courses);
      sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_introduction_0", R.layout.fragment_introduction);
      sKeys.put("layout/fragment_introduction_page_0", R.layout.fragment_introduction_page);
      sKeys.put("layout/fragment_jaye_0", R.layout.fragment_jaye);
      sKeys.put("layout/fragment_jaye_brand_detail_0", R.layout.fragment_jaye_brand_detail);
      sKeys.put("layout/fragment_jaye_list_0", R.layout.fragment_jaye_list);
      sKeys.put("layout/fragment_jaye_tips_0", R.layout.fragment_jaye_tips);
      sKeys.put("layout/fragment_lesson_dialog_0", R.layout.fragment_lesson_dialog);
      sKeys.put("layout/fragment_lifestyle_0", R.layout.fragment_lifestyle);
      sKeys.put("layout/fragment_map_detail_0", R.layout.fragment_map_detail);
      sKeys.put("layout/fragment_maps_0", R.layout.fragment_maps);
      sKeys.put("layout/fragment_mega_giveaway_0", R.layout.fragment_mega_giveaway);
      sKeys.put("layout/fragment_missed_lecture_detail_0", R.layout.fragment_missed_lecture_detail);
      sKeys.put("layout/fragment_missed_lectures_0", R.layout.fragment_missed_lectures);
      sKeys.put("layout/fragment_now_free_0", R.layout.fragment_now_free);
      sKeys.put("layout/fragment_offer_0", R.layout.fragment_offer);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_promo_codes_0", R.layout.fragment_promo_codes);
      sKeys.put("layout/fragment_raffle_entry_dialog_0", R.layout.fragment_raffle_entry_dialog);
      sKeys.put("layout/fragment_school_selection_0", R.layout.fragment_school_selection);
      sKeys.put("layout/fragment_selectable_group_dialog_0", R.layout.fragment_selectable_group_dialog);
      sKeys.put("layout/fragment_stipend_countdown_0", R.layout.fragment_stipend_countdown);
      sKeys.put("layout/fragment_stipend_list_0", R.layout.fragment_stipend_list);
      sKeys.put("layout/fragment_summer_intro_0", R.layout.fragment_summer_intro);
      sKeys.put("layout/fragment_summer_mode_0", R.layout.fragment_summer_mode);
      sKeys.put("layout/fragment_summer_offers_0", R.layout.fragment_summer_offers);
      sKeys.put("layout/fragment_timetable_settings_0", R.layout.fragment_timetable_settings);
      sKeys.put("layout/fragment_tracking_0", R.layout.fragment_tracking);
      sKeys.put("layout/fragment_venue_dialog_0", R.layout.fragment_venue_dialog);
      sKeys.put("layout/more_info_dialog_fragment_0", R.layout.more_info_dialog_fragment);
    }
  }
}
