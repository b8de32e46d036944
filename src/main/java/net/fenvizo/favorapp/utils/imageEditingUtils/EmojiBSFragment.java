/*
 * A bottom sheet that lists emoji strings in a six-column grid. getEmojis builds the list from
 * code points each time the view is created, EmojiAdapter shows each entry in a plain TextView,
 * and a tap passes that string to the listener set through setEmojiListener and then dismisses the
 * sheet. The listener lives only in a field, not in the arguments or saved state, so a recreated
 * fragment has none until it is set again; with none, a tap just closes the sheet.
 */
package net.fenvizo.favorapp.utils.imageEditingUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.R;

/**
 * A bottom sheet of emojis to put on a picture. A tap hands the emoji to the listener and closes
 * the sheet.
 */
public class EmojiBSFragment extends BottomSheetDialogFragment {

    private static final int COLUMNS = 6;
    /**
     * Null until setEmojiListener is called; checked before each use.
     */
    private EmojiListener mEmojiListener;

    public interface EmojiListener {
        void onEmojiClick(String emojiUnicode);
    }

    public void setEmojiListener(EmojiListener emojiListener) {
        mEmojiListener = emojiListener;
    }

    /**
     * The smileys and people block (U+1F600 to U+1F64F) followed by hand gestures and hearts.
     */
    static List<String> getEmojis() {
        List<String> emojis = new ArrayList<>();
        // Each code point here lies above U+FFFF, so toChars yields a two-char surrogate pair; the
        // loop adds 0x50 = 80 entries.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        // Some of these lie in the Basic Multilingual Plane, where toChars returns a single char.
        // 0x1F64C also falls inside the block above, so it shows twice; 80 + 12 = 92 entries in
        // all.
        int[] more = {0x1F44D, 0x1F44E, 0x1F44F, 0x1F44B, 0x1F64C, 0x1F91D, 0x2764, 0x1F494, 0x1F525, 0x2B50, 0x1F389, 0x1F381};
        for (int codePoint : more) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        return emojis;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_emoji_dialog, container, false);
        RecyclerView emojiList = view.findViewById(R.id.emojiList);
        // With COLUMNS as the span count, 92 entries fill 16 rows: 15 full and one holding 2.
        emojiList.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        emojiList.setAdapter(new EmojiAdapter(getEmojis()));
        return view;
    }

    private class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {
        private final List<String> emojis;

        EmojiAdapter(List<String> emojis) {
            this.emojis = emojis;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            // setTextSize with one argument takes scaled pixels (sp), while setPadding takes raw
            // pixels.
            text.setTextSize(30);
            text.setPadding(8, 8, 8, 8);
            return new ViewHolder(text);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.text.setText(emojis.get(position));
            // A new click listener is set on every bind, replacing the one left from the recycled
            // holder's previous item.
            holder.text.setOnClickListener(v -> {
                if (mEmojiListener != null) {
                    // Reads the holder's position when tapped rather than the position captured at
                    // bind time.
                    mEmojiListener.onEmojiClick(emojis.get(holder.getAdapterPosition()));
                }
                // Runs whether or not a listener is set.
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView text;

            ViewHolder(TextView itemView) {
                super(itemView);
                text = itemView;
            }
        }
    }
}
