/*
 * Declares an empty DialogFragment subclass that adds nothing to its base.
 */
package com.daldanex.deylcarnegielangs;

import androidx.fragment.app.DialogFragment;

public class NoticeDialogFragment extends DialogFragment{
}
