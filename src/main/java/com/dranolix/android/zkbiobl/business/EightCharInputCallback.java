/*
 * Checks the password typed into the input dialog and passes it to BioLockBusiness.verifyPassword.
 */
package com.dranolix.android.zkbiobl.business;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.util.AppUtils;

final class EightCharInputCallback implements MaterialDialog.InputCallback {
	final Context context;

	EightCharInputCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
		String inputString = input.toString().trim();
		// Surrounding spaces are trimmed first, so " 1234abcd " passes, while a 7-character entry
		// only shows a toast.
		if (inputString.length() != 8) {
			AppUtils.showToastRes(R.string.password_length_error);
			return;
		}
		BioLockBusiness.verifyPassword(context, inputString);
	}
}
