/*
 * Shows an RGB colour picker built from three seek bars and a preview swatch. The bars start at
 * the values the host passes in the arguments under RED, GREEN and BLUE. The host activity must
 * implement NoticeDialogListener: onAttach casts the context to it, and onClick sends both buttons
 * to it. The dialog hands no colour back through its fields; on OK the host reads the bars from
 * the dialog's own views.
 */
package com.daldanex.deylcarnegielangs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

public class ColorPickerDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener{

   /**
    * Set in onAttach from the host context and called from onClick, so the fragment must be
    * attached before a button is pressed.
    */
   NoticeDialogListener mListener;
   private int rgbColor;
   private int red;
   private int green;
   private int blue;
   boolean PressOkButton = false;

    public interface NoticeDialogListener{
        public void onDialogPositiveClick(AppCompatDialogFragment dialog);
        public void onDialogNegativeClick(AppCompatDialogFragment dialog);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //Verify, that host Activity implement diallog interface
        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // that names the context.
            mListener = (NoticeDialogListener) context;// Instantiate of NoticeDialogListener

        }catch (ClassCastException e){
            //throws exception, if Activity doesnt implement NoticeDialogListener
            throw  new ClassCastException(context.toString()+"must implement NoticeDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog creation
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        // The host later finds these bars by the same ids through getDialog(), so the ids in this
        // layout and in the host must match.
        View view = getActivity().getLayoutInflater().inflate(R.layout.colorpicker,null);
        builder.setView(view);
        //Инициализация объектов нашего диалога
        final SeekBar sbRed = view.findViewById(R.id.CPDseekBarRed);
        final ImageView ivColor = view.findViewById(R.id.CPDColor);
        final SeekBar sbGreen = view.findViewById(R.id.CPDseekBarGreen);
        final SeekBar sbBlue = view.findViewById(R.id.CPDseekBarBlue);


        SeekBar.OnSeekBarChangeListener MyOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //Метод, отслеживающий изменение ползунков
                switch (seekBar.getId()){
                    case R.id.CPDseekBarRed:
                        red = sbRed.getProgress();
                    case R.id.CPDseekBarGreen:
                        green = sbGreen.getProgress();
                    case R.id.CPDseekBarBlue:
                        blue = sbBlue.getProgress();
                        break;
                }
                rgbColor = Color.argb(255,red,green,blue);
                ivColor.setBackgroundColor(rgbColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
        sbRed.setOnSeekBarChangeListener(MyOnSeekBarChangeListener);
        sbGreen.setOnSeekBarChangeListener(MyOnSeekBarChangeListener);
        sbBlue.setOnSeekBarChangeListener(MyOnSeekBarChangeListener);
        // The bars open at the colour handed in by the host; their listener paints the preview.
        sbRed.setProgress(getArguments().getInt("RED"));
        // A key missing from the arguments reads as 0, which matches the fields' starting value.
        sbGreen.setProgress(getArguments().getInt("GREEN"));
        sbBlue.setProgress(getArguments().getInt("BLUE"));

        // Add action buttons
        builder.setTitle(R.string.CPDTitle)
                .setPositiveButton(R.string.CPDPosButton, this)
                .setNegativeButton(R.string.CPDNegButton,this);
        // Both buttons report to this fragment's onClick, and AlertDialog dismisses itself after
        // either press.
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            //нажатие на кнопку ОК
            case Dialog.BUTTON_POSITIVE:
                // Passes the fragment itself so the host can reach its dialog and the bars inside
                // it.
                mListener.onDialogPositiveClick(ColorPickerDialog.this);
                break;
            case Dialog.BUTTON_NEGATIVE:
                mListener.onDialogNegativeClick(ColorPickerDialog.this);
                break;

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

}
