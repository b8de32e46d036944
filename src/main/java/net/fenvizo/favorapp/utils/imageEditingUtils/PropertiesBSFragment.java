/*
 * Shows a bottom sheet with two seek bars and a row of colour swatches, and forwards each change
 * to the Properties listener set through setPropertiesChangeListener. onCreateView sets each bar's
 * range and starting position, registers this fragment as the change listener of both bars, and
 * fills the colour row with ColorPickerAdapter. onProgressChanged tells the two bars apart by
 * their view id. Picking a colour also closes the sheet, while moving a bar does not.
 * ColorPickerAdapter holds a fixed palette that TextEditorDialogFragment reuses.
 */
package net.fenvizo.favorapp.utils.imageEditingUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import net.fenvizo.favorapp.R;

/**
 * A bottom sheet for the drawing brush: its size (1 to 100), its opacity (0 to 100) and its
 * colour. Each change goes to the listener straight away.
 */
public class PropertiesBSFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    private static final int MAX_VALUE = 100;
    /**
     * Null until setPropertiesChangeListener runs; all three callbacks check it first, so changes
     * made before then are dropped.
     */
    private Properties mProperties;

    public interface Properties {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }

    public void setPropertiesChangeListener(Properties properties) {
        mProperties = properties;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_properties_dialog, container, false);
        SeekBar brushSize = view.findViewById(R.id.brushSize);
        SeekBar opacity = view.findViewById(R.id.opacity);
        RecyclerView colorList = view.findViewById(R.id.colorList);

        brushSize.setMax(MAX_VALUE);
        // The starting positions (25 for size, 100 for opacity) are set before this fragment
        // becomes the bars' listener, so they are not reported to the listener.
        brushSize.setProgress(25);
        opacity.setMax(MAX_VALUE);
        opacity.setProgress(MAX_VALUE);
        brushSize.setOnSeekBarChangeListener(this);
        opacity.setOnSeekBarChangeListener(this);

        colorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(new ColorPickerAdapter(colorCode -> {
            if (mProperties != null) {
                mProperties.onColorChanged(colorCode);
            }
            // The sheet closes after the colour is forwarded, and it closes even when no listener
            // is set.
            dismiss();
        }));
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mProperties == null) {
            return;
        }
        // The fromUser flag is not checked, so changes made in code are reported just like drags.
        if (seekBar.getId() == R.id.opacity) {
            mProperties.onOpacityChanged(progress);
        } else if (seekBar.getId() == R.id.brushSize) {
            // A size of 0 is raised to 1, so the brush size sent is 1 to 100 while opacity stays 0
            // to 100; progress 0 sends 1, progress 40 sends 40.
            mProperties.onBrushSizeChanged(Math.max(1, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * A row of colour swatches; a tap hands the swatch's colour on. Also used by the text editor.
     */
    static class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {

        /**
         * The swatches appear on screen in the order of this array, and a tap returns its entry
         * unchanged.
         */
        static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.parseColor("#FF9800"),
                Color.YELLOW, Color.GREEN, Color.parseColor("#2196F3"), Color.BLUE, Color.MAGENTA, Color.GRAY};

        interface OnColorPickerClickListener {
            void onColorPickerClickListener(int colorCode);
        }

        private final OnColorPickerClickListener listener;

        ColorPickerAdapter(OnColorPickerClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View swatch = new View(parent.getContext());
            // A size of 40 dp is converted to pixels, so on a screen with density 2.0 each swatch
            // is 80 by 80 pixels.
            int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            // These margins are plain pixels and are not scaled by density, unlike the size above.
            params.setMargins(8, 8, 8, 8);
            swatch.setLayoutParams(params);
            return new ViewHolder(swatch);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.itemView.setBackgroundColor(COLORS[position]);
            // The colour is looked up by the holder's position when the tap happens.
            holder.itemView.setOnClickListener(v -> listener.onColorPickerClickListener(COLORS[holder.getAdapterPosition()]));
        }

        @Override
        public int getItemCount() {
            return COLORS.length;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
