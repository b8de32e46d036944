// Stand-in for the iOS emoji set of com.vanniktech:emoji (emoji-ios), which Maven Central does
// not serve. Same package and class name; only what EmojiManager.install needs: one category of
// common smileys, each drawn with a framework placeholder image instead of the iOS artwork.
package com.vanniktech.emoji.ios;

import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class IosEmojiProvider implements EmojiProvider {

    private static final int[] SMILEYS = {
            0x1F600, 0x1F602, 0x1F603, 0x1F604, 0x1F609, 0x1F60A, 0x1F60D, 0x1F618,
            0x1F622, 0x1F62D, 0x1F44D, 0x1F64F, 0x2764
    };

    @Override
    public EmojiCategory[] getCategories() {
        Emoji[] emojis = new Emoji[SMILEYS.length];
        for (int i = 0; i < SMILEYS.length; i++) {
            emojis[i] = new Emoji(SMILEYS[i], new String[]{Integer.toHexString(SMILEYS[i])}, android.R.drawable.star_on, false);
        }
        return new EmojiCategory[]{new EmojiCategory() {
            @Override
            public Emoji[] getEmojis() {
                return emojis;
            }

            @Override
            public int getIcon() {
                return android.R.drawable.star_on;
            }

            @Override
            public int getCategoryName() {
                return android.R.string.untitled;
            }
        }};
    }
}
