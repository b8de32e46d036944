/*
 * Lets the user type a text and pick its colour in a dialog that fills the screen, then returns
 * both through the TextEditor listener. show creates and shows the fragment under TAG and returns
 * it, so the caller attaches the listener on the returned instance. onStart stretches the dialog
 * window and clears its background. onViewCreated wires the colour row, focuses the input and
 * raises the keyboard. The done label hides the keyboard, dismisses the dialog and then reports
 * the text.
 */
package net.fenvizo.favorapp.utils.imageEditingUtils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.fenvizo.favorapp.R;

/**
 * A full-screen dialog to type a text for a picture and choose its colour (white at first).
 * Done hands a non-empty text and its colour to the listener and closes the dialog.
 */
public class TextEditorDialogFragment extends DialogFragment {

    /**
     * Used as the fragment manager tag when the dialog is shown.
     */
    public static final String TAG = TextEditorDialogFragment.class.getSimpleName();

    private EditText mAddTextEditText;
    private InputMethodManager mInputMethodManager;
    /**
     * Holds the chosen colour, white until a swatch is tapped; it serves both as the input's text
     * colour and as the colour passed to onDone.
     */
    private int mColorCode = Color.WHITE;
    private TextEditor mTextEditor;

    public interface TextEditor {
        void onDone(String inputText, int colorCode);
    }

    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity) {
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        // The fragment transaction is committed here, so the caller can still set the listener on
        // the returned fragment before the user can reach the done label.
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        mTextEditor = textEditor;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window is changed only when both the dialog and its window exist; otherwise the
        // dialog keeps its default size and background.
        if (dialog != null && dialog.getWindow() != null) {
            // Filling both directions with a transparent background lets the inflated layout cover
            // the whole screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAddTextEditText = view.findViewById(R.id.addTextEditText);
        mInputMethodManager = (InputMethodManager) requireActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        TextView mAddTextDoneTextView = view.findViewById(R.id.addTextDone);
        RecyclerView colorList = view.findViewById(R.id.colorList);

        colorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Reuses the brush sheet's palette. Here a tap only stores the colour and recolours the
        // input, and the dialog stays open.
        colorList.setAdapter(new PropertiesBSFragment.ColorPickerAdapter(colorCode -> {
            mColorCode = colorCode;
            mAddTextEditText.setTextColor(colorCode);
        }));

        // Shows the current colour before any tap, which is white on the first show.
        mAddTextEditText.setTextColor(mColorCode);
        mAddTextEditText.requestFocus();
        if (mInputMethodManager != null) {
            // toggleSoftInput flips the keyboard state, which here opens the keyboard for the
            // focused input.
            mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        mAddTextDoneTextView.setOnClickListener(v -> {
            if (mInputMethodManager != null) {
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // The dialog is dismissed even for empty input. The text is then passed on only when
            // it has at least one character and a listener is set, so an empty field closes the
            // dialog with no callback.
            dismiss();
            String inputText = mAddTextEditText.getText().toString();
            if (!TextUtils.isEmpty(inputText) && mTextEditor != null) {
                mTextEditor.onDone(inputText, mColorCode);
            }
        });
    }
}
