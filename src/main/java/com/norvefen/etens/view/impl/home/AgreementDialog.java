/*
 * Shows a notice in an alert dialog built from an inflated layout with a checkbox, and when the
 * positive button is pressed with the box ticked, saves a preference that the notice should stop
 * showing. The checkbox field is assigned in onCreateDialog and read in onClick, so the click
 * handling depends on the dialog having been created first.
 */
package com.norvefen.etens.view.impl.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.norvefen.etens.R;
import com.norvefen.etens.util.PreferenceUtils;

public class AgreementDialog extends DialogFragment implements DialogInterface.OnClickListener {

  private CheckBox neverShowCheckBox;

  public static AgreementDialog newInstance() {
    return new AgreementDialog();
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_agreements, null);
    neverShowCheckBox = view.findViewById(R.id.checkbox_never);
    return new AlertDialog.Builder(getActivity()).setTitle(R.string.etens_notice).setView(view).setPositiveButton(R.string.i_know, this).create();
  }

  /**
   * Only the positive button has this listener, so the button index is not checked. An unticked
   * box leaves the preference as it was.
   */
  @Override public void onClick(DialogInterface dialogInterface, int i) {
    if (neverShowCheckBox.isChecked()) {
      PreferenceUtils.setShowNotice(false);
    }
  }
}
