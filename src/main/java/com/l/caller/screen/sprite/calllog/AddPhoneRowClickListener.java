/*
 * Builds one phone-number row in the add-contact form on each click and slides it into the
 * activity's fields layout, followed by a 1 px divider. The row and divider are inserted at the
 * activity's shared rowIndex, which this code advances twice per row. The input's tag is taken
 * from the shared mobileRowCount. The label's click goes to ContactNumberRowListener, which is
 * given this listener and so can reach showFieldMenu. The delete icon's click goes to
 * RemoveViewsClickListener with the row and divider.
 */
package com.l.caller.screen.sprite.calllog;

import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.lang.reflect.Field;

class AddPhoneRowClickListener
  implements View.OnClickListener
{
  /**
   * Owning activity. Each row built here reads and changes its counters, fields layout, theme
   * manager and divider colour.
   */
  final AddNewContactActivity activity;

  AddPhoneRowClickListener(AddNewContactActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // A click builds a row labelled with the themed mobile_text string, looked up in the
    // activity's theme resources.
    addContactRow(this.activity.themeManager.getString("mobile_text", this.activity.themeResources));
  }

  /**
   * rowIndex is advanced once before the row is placed and once before the divider. Starting from
   * rowIndex 3, the row lands at index 4 and the divider at 5. The next call then puts its row at
   * 6 and its divider at 7.
   */
  void addContactRow(String label)
  {
    this.activity.rowIndex++;
    // mobileRowCount feeds the input's tag below; if it started at 0, this first row's input is
    // tagged "Mobile1".
    this.activity.mobileRowCount++;
    LinearLayout row = new LinearLayout(this.activity.getBaseContext());
    // The delete icon, label, arrow, 1 px separator and input sit side by side.
    row.setOrientation(LinearLayout.HORIZONTAL);
    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    rowParams.setMargins(0, this.activity.getResources().getDimensionPixelSize(R.dimen.row_top), 0, 0);
    row.setLayoutParams(rowParams);
    ImageView deleteIcon = new ImageView(this.activity.getBaseContext());
    deleteIcon.setBackground(this.activity.themeManager.getDrawable("edit_delete_entry", this.activity.themeResources));
    // The icon box is slightly off-square: with an add_icon_size of 30 px it is 28 px wide and 33
    // px tall.
    LinearLayout.LayoutParams deleteIconParams = new LinearLayout.LayoutParams(this.activity.getResources()
        .getDimensionPixelSize(R.dimen.add_icon_size) - 2,
        this.activity.getResources().getDimensionPixelSize(R.dimen.add_icon_size) + 3);
    deleteIconParams.setMargins(this.activity.getResources().getDimensionPixelSize(R.dimen.addbtn_lay_mrg_left), 0, 0, 0);
    // The same gravity is used on every child.
    deleteIconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    deleteIcon.setLayoutParams(deleteIconParams);
    row.addView(deleteIcon);
    TextView typeLabel = new TextView(this.activity.getBaseContext());
    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(this.activity.getResources()
        .getDimensionPixelSize(R.dimen.txt_name_width), LinearLayout.LayoutParams.WRAP_CONTENT);
    typeLabel.setText(label);
    // The dimension is already in pixels, so it is used unscaled.
    typeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.blue_text_size));
    typeLabel.setTextColor(this.activity.themeManager.getColor("add_contact_field", this.activity.themeResources));
    labelParams.setMargins(this.activity.getResources().getDimensionPixelSize(R.dimen.addbtn_lay_mrg_left), 0, 0, 0);
    labelParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    typeLabel.setLayoutParams(labelParams);
    row.addView(typeLabel);
    ImageView arrowIcon = new ImageView(this.activity.getBaseContext());
    arrowIcon.setBackground(this.activity.themeManager.getDrawable("arrowfwd", this.activity.themeResources));
    LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(this.activity.getResources()
        .getDimensionPixelSize(R.dimen.arrow_size), this.activity.getResources().getDimensionPixelSize(R.dimen.arrow_size));
    arrowParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    arrowIcon.setLayoutParams(arrowParams);
    row.addView(arrowIcon);
    View separator = new View(this.activity.getBaseContext());
    // One pixel wide and as tall as the row, so it draws a vertical line between the arrow and the
    // input.
    LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
    separatorParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    separator.setLayoutParams(separatorParams);
    separator.setBackgroundColor(this.activity.dividerColor);
    row.addView(separator);
    EditText numberInput = new EditText(this.activity.getBaseContext());
    numberInput.setHint(this.activity.themeManager.getString("contact_number_hint_text", this.activity.themeResources));
    // Resets the private cursor drawable of TextView through reflection.
    try
    {
      Field cursorDrawableField = TextView.class.getDeclaredField("mCursorDrawableRes");
      cursorDrawableField.setAccessible(true);
      // If the field cannot be found or set, the trace is printed and the row is still built,
      // keeping the default cursor.
      cursorDrawableField.set(numberInput, 0);
    }
    catch (NoSuchFieldException e)
    {
      e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
    // A numeric keyboard is shown.
    numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    numberInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.blue_text_size));
    numberInput.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
    numberInput.setTextColor(this.activity.themeManager.getColor("add_contact_values", this.activity.themeResources));
    numberInput.setEms(8);
    numberInput.setHintTextColor(this.activity.themeManager.getColor("add_contact_hint", this.activity.themeResources));
    numberInput.setCursorVisible(true);
    LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        this.activity.getResources().getDimensionPixelSize(R.dimen.edtxt_height));
    inputParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    // Left padding is (int)(density × edit_left + 0.5) / 2 + 2. With density 2.0 and edit_left 10
    // px, 20.5 truncates to 20, halves to 10 and ends at 12 px.
    numberInput.setPadding((int) (this.activity.getResources().getDisplayMetrics().density
        * this.activity.getResources().getDimensionPixelSize(R.dimen.edit_left) + 0.5F) / 2 + 2, 0, 0, 0);
    numberInput.setLayoutParams(inputParams);
    numberInput.requestFocus();
    row.addView(numberInput);
    numberInput.setTag("Mobile" + this.activity.mobileRowCount);
    typeLabel.setOnClickListener(new ContactNumberRowListener(this, typeLabel, numberInput));
    row.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.pull_from_up));
    // The already-advanced rowIndex is the insertion index, so rows go in at a set position rather
    // than at the end. rowIndex must not exceed fieldsLayout's child count, or addView throws.
    this.activity.fieldsLayout.addView(row, this.activity.rowIndex);
    this.activity.rowIndex++;
    View divider = new View(this.activity.getBaseContext());
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    // Inset view_left px on the left and 4 px below the row above.
    dividerParams.setMargins(this.activity.getResources().getDimensionPixelSize(R.dimen.view_left), 4, 0, 0);
    divider.setLayoutParams(dividerParams);
    divider.setBackgroundColor(this.activity.dividerColor);
    this.activity.fieldsLayout.addView(divider, this.activity.rowIndex);
    // Wired last, once both views exist, so RemoveViewsClickListener gets this exact row and
    // divider pair.
    deleteIcon.setOnClickListener(new RemoveViewsClickListener(this, row, divider));
  }

  /**
   * Shows the add-contact field menu anchored at the given view, passing the label and input to
   * PopupMenuItemListener, which receives the chosen item.
   */
  final void showFieldMenu(TextView label, EditText input, View anchor)
  {
    PopupMenu popup = new PopupMenu(this.activity, anchor);
    popup.getMenuInflater().inflate(R.menu.popup_for_add_contact_field, popup.getMenu());
    popup.setOnMenuItemClickListener(new PopupMenuItemListener(this, label, input));
    popup.show();
  }
}
