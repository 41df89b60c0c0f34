package com.l.caller.screen.sprite.calllog;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Each press adds one phone-number row to the contact form, with a divider below it.
 */
class AddPhoneRowClickListener
  implements View.OnClickListener
{
  final AddNewContactActivity activity;

  AddPhoneRowClickListener(AddNewContactActivity paramAddNewContactActivity)
  {
    this.activity = paramAddNewContactActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    addContactRow(this.activity.themeManager.getString("mobile_text", this.activity.themeResources));
  }

  void addContactRow(String paramString)
  {
    // rowIndex advances twice per call: once for the row's insert position and once for the
    // divider right after it. Rows and dividers therefore stay paired.
    this.activity.rowIndex++;
    // The count after the increment forms the EditText tag. For example, 3 gives "Mobile3".
    this.activity.mobileRowCount++;
    LinearLayout localLinearLayout1 = new LinearLayout(this.activity.getBaseContext());
    // 0 is horizontal. The delete icon, label, arrow, 1 px divider and input sit side by side.
    localLinearLayout1.setOrientation(0);
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams3.setMargins(0, this.activity.getResources().getDimensionPixelSize(R.dimen.row_top), 0, 0);
    localLinearLayout1.setLayoutParams(localLayoutParams3);
    ImageView localImageView1 = new ImageView(this.activity.getBaseContext());
    localImageView1.setBackground(this.activity.themeManager.getDrawable("edit_delete_entry", this.activity.themeResources));
    // The delete icon is slightly off square. With add_icon_size at 48 px it is 46 px wide and 51
    // px tall.
    LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(this.activity.getResources()
        .getDimensionPixelSize(R.dimen.add_icon_size) - 2,
        this.activity.getResources().getDimensionPixelSize(R.dimen.add_icon_size) + 3);
    localLayoutParams4.setMargins(this.activity.getResources().getDimensionPixelSize(R.dimen.addbtn_lay_mrg_left), 0, 0, 0);
    // 19 is CENTER_VERTICAL | LEFT (16 | 3). The same value is used on every child.
    localLayoutParams4.gravity = 19;
    localImageView1.setLayoutParams(localLayoutParams4);
    localLinearLayout1.addView(localImageView1);
    TextView localTextView1 = new TextView(this.activity.getBaseContext());
    LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(this.activity.getResources()
        .getDimensionPixelSize(R.dimen.txt_name_width), -2);
    localTextView1.setText(paramString);
    // Unit 0 is pixels, so the dimension, already in pixels, is used unscaled.
    localTextView1.setTextSize(0, this.activity.getResources().getDimensionPixelSize(R.dimen.blue_text_size));
    localTextView1.setTextColor(this.activity.themeManager.getColor("add_contact_field", this.activity.themeResources));
    localLayoutParams5.setMargins(this.activity.getResources().getDimensionPixelSize(R.dimen.addbtn_lay_mrg_left), 0, 0, 0);
    localLayoutParams5.gravity = 19;
    localTextView1.setLayoutParams(localLayoutParams5);
    localLinearLayout1.addView(localTextView1);
    ImageView localImageView2 = new ImageView(this.activity.getBaseContext());
    localImageView2.setBackground(this.activity.themeManager.getDrawable("arrowfwd", this.activity.themeResources));
    LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(this.activity.getResources()
        .getDimensionPixelSize(R.dimen.arrow_size), this.activity.getResources().getDimensionPixelSize(R.dimen.arrow_size));
    localLayoutParams6.gravity = 19;
    localImageView2.setLayoutParams(localLayoutParams6);
    localLinearLayout1.addView(localImageView2);
    View localView1 = new View(this.activity.getBaseContext());
    LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(1, -1);
    localLayoutParams7.gravity = 19;
    localView1.setLayoutParams(localLayoutParams7);
    localView1.setBackgroundColor(this.activity.dividerColor);
    localLinearLayout1.addView(localView1);
    EditText localEditText = new EditText(this.activity.getBaseContext());
    localEditText.setHint(this.activity.themeManager.getString("contact_number_hint_text", this.activity.themeResources));
    // Resets the private cursor drawable of TextView through reflection.
    try
    {
      // A mCursorDrawableRes of 0 makes the cursor take the text colour. The field is private; if
      // it cannot be found or set, the error is logged and the default cursor remains.
      Field localField = TextView.class.getDeclaredField("mCursorDrawableRes");
      localField.setAccessible(true);
      localField.set(localEditText, 0);
    }
    catch (NoSuchFieldException localNoSuchFieldException)
    {
      localNoSuchFieldException.printStackTrace();
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
    }
    // Input type 2 is the number class, so a numeric keyboard is shown.
    localEditText.setInputType(2);
    localEditText.setTextSize(0, this.activity.getResources().getDimensionPixelSize(R.dimen.blue_text_size));
    localEditText.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
    localEditText.setTextColor(this.activity.themeManager.getColor("add_contact_values", this.activity.themeResources));
    localEditText.setEms(8);
    localEditText.setHintTextColor(this.activity.themeManager.getColor("add_contact_hint", this.activity.themeResources));
    localEditText.setCursorVisible(true);
    LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(-1,
        this.activity.getResources().getDimensionPixelSize(R.dimen.edtxt_height));
    localLayoutParams8.gravity = 19;
    // Example: density 2.0 and edit_left 20 px give (int)(40 + 0.5) = 40. That is halved to 20,
    // plus 2, for a 22 px left padding.
    localEditText.setPadding((int) (this.activity.getResources().getDisplayMetrics().density
        * this.activity.getResources().getDimensionPixelSize(R.dimen.edit_left) + 0.5F) / 2 + 2, 0, 0, 0);
    localEditText.setLayoutParams(localLayoutParams8);
    localEditText.requestFocus();
    localLinearLayout1.addView(localEditText);
    localEditText.setTag("Mobile" + this.activity.mobileRowCount);
    localTextView1.setOnClickListener(new ContactNumberRowListener(this, localTextView1, localEditText));
    localLinearLayout1.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.pull_from_up));
    // The row goes in at rowIndex in fieldsLayout, and the divider follows at the next index.
    this.activity.fieldsLayout.addView(localLinearLayout1, this.activity.rowIndex);
    this.activity.rowIndex++;
    View localView = new View(this.activity.getBaseContext());
    // The divider is a 1 px high line, wrap-content wide, indented by view_left with a 4 px top
    // margin.
    LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(-2, 1);
    localLayoutParams9.setMargins(this.activity.getResources().getDimensionPixelSize(R.dimen.view_left), 4, 0, 0);
    localView.setLayoutParams(localLayoutParams9);
    localView.setBackgroundColor(this.activity.dividerColor);
    this.activity.fieldsLayout.addView(localView, this.activity.rowIndex);
    // The delete icon is given both the row and its divider so that they are removed together.
    localImageView1.setOnClickListener(new RemoveViewsClickListener(this, localLinearLayout1, localView));
  }

  /**
   * Shows the field-type menu anchored on the given view. PopupMenuItemListener receives this
   * row's label and input.
   */
  final void showFieldMenu(TextView paramTextView, EditText paramEditText, View paramView)
  {
    PopupMenu localPopupMenu = new PopupMenu(this.activity, paramView);
    localPopupMenu.getMenuInflater().inflate(R.menu.popup_for_add_contact_field, localPopupMenu.getMenu());
    localPopupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(this, paramTextView, paramEditText));
    localPopupMenu.show();
  }
}
