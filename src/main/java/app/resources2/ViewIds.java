/*
 * Maps view ids to public static int fields that other code can pass to view lookups. The first
 * group holds fixed numeric literals. The second group copies values from the generated R.id
 * class, under descriptive names, when this class is first initialised. No field is final, so an
 * assignment anywhere changes the id that every later reader sees. A field set at initialisation
 * is not refreshed afterwards.
 */
package app.resources2;

import com.drarano.recorder.R;

public abstract class ViewIds {
  /**
   * Literal ids have their values fixed here and do not follow changes to the generated R class.
   */
  public static int id7f0b0314 = 2131428116;
  public static int id7f0b0315 = 2131428117;
  public static int id7f0b0316 = 2131428118;
  public static int id7f0b0317 = 2131428119;
  public static int id7f0b0318 = 2131428120;
  public static int id7f0b0319 = 2131428121;
  public static int id7f0b031a = 2131428122;
  public static int id7f0b031c = 2131428124;
  public static int id7f0b031d = 2131428125;
  public static int id7f0b031e = 2131428126;
  public static int id7f0b031f = 2131428127;
  public static int id7f0b0320 = 2131428128;
  public static int id7f0b0321 = 2131428129;
  public static int id7f0b0322 = 2131428130;
  public static int id7f0b0323 = 2131428131;
  public static int id7f0b0324 = 2131428132;
  public static int id7f0b0325 = 2131428133;
  public static int id7f0b0326 = 2131428134;
  public static int id7f0b0327 = 2131428135;
  public static int id7f0b0328 = 2131428136;
  public static int id7f0b0329 = 2131428137;
  public static int id7f0b032a = 2131428138;
  public static int id7f0b032b = 2131428139;
  public static int id7f0b032c = 2131428140;
  public static int id7f0b032d = 2131428141;
  public static int id7f0b032e = 2131428142;
  /**
   * From here on, the literal fields alternate between two value ranges, so neither name order nor
   * value order can be used to find an id; search by name instead.
   */
  public static int id7f0b008c = 2131427468;
  public static int id7f0b032f = 2131428143;
  public static int id7f0b008d = 2131427469;
  public static int id7f0b0330 = 2131428144;
  public static int id7f0b008e = 2131427470;
  public static int id7f0b0335 = 2131428149;
  public static int id7f0b00b2 = 2131427506;
  public static int id7f0b0336 = 2131428150;
  public static int id7f0b00b3 = 2131427507;
  public static int id7f0b0337 = 2131428151;
  public static int id7f0b00b5 = 2131427509;
  public static int id7f0b0338 = 2131428152;
  public static int id7f0b00b6 = 2131427510;
  public static int id7f0b0339 = 2131428153;
  public static int id7f0b00b7 = 2131427511;
  public static int id7f0b033a = 2131428154;
  public static int id7f0b00b8 = 2131427512;
  public static int id7f0b033b = 2131428155;
  public static int id7f0b00b9 = 2131427513;
  public static int id7f0b033c = 2131428156;
  public static int id7f0b00ba = 2131427514;
  public static int id7f0b033d = 2131428157;
  public static int id7f0b00be = 2131427518;
  public static int id7f0b03a4 = 2131428260;
  public static int id7f0b00bf = 2131427519;
  public static int id7f0b03a5 = 2131428261;
  public static int id7f0b00d9 = 2131427545;
  public static int id7f0b03cc = 2131428300;
  public static int id7f0b00da = 2131427546;
  public static int id7f0b03cd = 2131428301;
  public static int id7f0b0217 = 2131427863;
  public static int id7f0b02d6 = 2131428054;
  public static int id7f0b02d7 = 2131428055;
  public static int id7f0b02d8 = 2131428056;
  public static int id7f0b02d9 = 2131428057;
  public static int id7f0b02da = 2131428058;
  public static int id7f0b02db = 2131428059;
  public static int id7f0b02e4 = 2131428068;
  public static int id7f0b02e5 = 2131428069;
  public static int id7f0b02e6 = 2131428070;
  public static int id7f0b02e7 = 2131428071;

  /**
   * Named ids read from R.id once, when ViewIds is initialised; each holds whatever id the
   * resource build gave the matching id name.
   */
  public static int albeniaPopupContentContainer = R.id.albenia_popup_content_container;
  public static int bubbleMessageText = R.id.bubble_message_text;
  public static int cardActionButton = R.id.card_action_button;
  public static int cardCaptionText = R.id.card_caption_text;
  public static int cardView = R.id.card_view;
  public static int dualActionPanel = R.id.dual_action_panel;
  public static int dualLeftButton = R.id.dual_left_button;
  public static int dualLeftLabel = R.id.dual_left_label;
  public static int dualRightButton = R.id.dual_right_button;
  public static int dualRightLabel = R.id.dual_right_label;
  public static int frameIconButton = R.id.frame_icon_button;
  public static int frameLabelText = R.id.frame_label_text;
  public static int framePrimaryButton = R.id.frame_primary_button;
  public static int inactivityCountdownView = R.id.inactivity_countdown_view;
  public static int inactivityDetailText = R.id.inactivity_detail_text;
  public static int inactivityFirstButton = R.id.inactivity_first_button;
  public static int inactivityHeadlineText = R.id.inactivity_headline_text;
  public static int inactivitySecondButton = R.id.inactivity_second_button;
  public static int installCheckPrimaryText = R.id.install_check_primary_text;
  public static int installCheckSecondaryText = R.id.install_check_secondary_text;
  public static int installIntroText = R.id.install_intro_text;
  public static int installIntroTitle = R.id.install_intro_title;
  public static int installPromptPrimaryText = R.id.install_prompt_primary_text;
  public static int installPromptSecondaryText = R.id.install_prompt_secondary_text;
  public static int itemHintText = R.id.item_hint_text;
  public static int itemLabelText = R.id.item_label_text;
  public static int itemTitleText = R.id.item_title_text;
  public static int panelCloseButton = R.id.panel_close_button;
  public static int primaryText = R.id.primary_text;
  public static int recordingBottomBar = R.id.recording_bottom_bar;
  public static int recordingCameraPreview = R.id.recording_camera_preview;
  public static int recordingCaptureButton = R.id.recording_capture_button;
  public static int recordingChronometer = R.id.recording_chronometer;
  public static int recordingControlsLayout = R.id.recording_controls_layout;
  public static int recordingCounterText = R.id.recording_counter_text;
  public static int recordingElapsedText = R.id.recording_elapsed_text;
  public static int recordingFooterBar = R.id.recording_footer_bar;
  public static int recordingInfoLayout = R.id.recording_info_layout;
  public static int recordingOverlayFrame = R.id.recording_overlay_frame;
  public static int recordingPauseButton = R.id.recording_pause_button;
  public static int recordingPreviewFrame = R.id.recording_preview_frame;
  public static int recordingStartButton = R.id.recording_start_button;
  public static int recordingStatusText = R.id.recording_status_text;
  public static int recordingStopButton = R.id.recording_stop_button;
  public static int recordingSubtitle = R.id.recording_subtitle;
  public static int recordingTimerText = R.id.recording_timer_text;
  public static int recordingTitle = R.id.recording_title;
  public static int recordingTopBar = R.id.recording_top_bar;
  public static int recordingWarningText = R.id.recording_warning_text;
  public static int scrollableFooterText = R.id.scrollable_footer_text;
  public static int scrollablePanel = R.id.scrollable_panel;
  public static int scrollableText = R.id.scrollable_text;
  public static int secondaryText = R.id.secondary_text;
  public static int taskCloseButton = R.id.task_close_button;
  public static int taskIconImage = R.id.task_icon_image;
  public static int taskPrimaryButton = R.id.task_primary_button;
  public static int taskSecondaryButton = R.id.task_secondary_button;
  public static int taskSubtitleText = R.id.task_subtitle_text;
  public static int taskTitleText = R.id.task_title_text;
}
