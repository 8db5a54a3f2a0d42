/*
 * Supplies emoji data for the emotion keyboard: a static list of emoji strings built from Unicode
 * code points, and a lookup from text keys to image resource ids chosen by emotion type.
 * getEmojiMap and getImgByName both map EMOTION_CLASSIC_TYPE to EMOTION_CLASSIC_MAP; getEmojiMap
 * hands back EMPTY_MAP for any other type, while getImgByName logs and returns -1. Both maps are
 * created empty here, and they and the list are public mutable static state shared by every
 * caller.
 */
package com.valrotor.luqu.widget.emotionkeyboardview;

import android.support.v4.util.ArrayMap;

import com.valrotor.luqu.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotionUtils {

    /**
     * The only type with its own map; any other value falls through to the default branches.
     */
    public static final int EMOTION_CLASSIC_TYPE = 0x0001;

    /**
     * Created at its declaration, which comes before the static block that fills it; static
     * initializers run in textual order, so the block finds a list to add to.
     */
    public static List<String> emo = new ArrayList<String>();
    /**
     * key-表情文字;
     * value-表情图片资源
     */
    public static ArrayMap<String, Integer> EMPTY_MAP;
    static {
        EMPTY_MAP = new ArrayMap<>();
    }

    public static ArrayMap<String, Integer> EMOTION_CLASSIC_MAP;
    static {
        EMOTION_CLASSIC_MAP = new ArrayMap<>();
    }

    static {
        emo.add(getEmojiStringByUnicode(0x1F601));
        emo.add(getEmojiStringByUnicode(0x1F602));
        emo.add(getEmojiStringByUnicode(0x1F603));
        emo.add(getEmojiStringByUnicode(0x1F604));
        emo.add(getEmojiStringByUnicode(0x1F605));
        emo.add(getEmojiStringByUnicode(0x1F606));
        emo.add(getEmojiStringByUnicode(0x1F607));
        emo.add(getEmojiStringByUnicode(0x1F608));
        emo.add(getEmojiStringByUnicode(0x1F609));
        emo.add(getEmojiStringByUnicode(0x1F60A));
        emo.add(getEmojiStringByUnicode(0x1F60B));
        emo.add(getEmojiStringByUnicode(0x1F60C));
        emo.add(getEmojiStringByUnicode(0x1F60D));
        emo.add(getEmojiStringByUnicode(0x1F60E));
        emo.add(getEmojiStringByUnicode(0x1F60F));
        emo.add(getEmojiStringByUnicode(0x1F610));
        emo.add(getEmojiStringByUnicode(0x1F611));
        emo.add(getEmojiStringByUnicode(0x1F612));
        emo.add(getEmojiStringByUnicode(0x1F613));
        emo.add(getEmojiStringByUnicode(0x1F614));
        emo.add(getEmojiStringByUnicode(0x1F615));
        emo.add(getEmojiStringByUnicode(0x1F616));
        emo.add(getEmojiStringByUnicode(0x1F617));
        emo.add(getEmojiStringByUnicode(0x1F618));
        emo.add(getEmojiStringByUnicode(0x1F619));
        emo.add(getEmojiStringByUnicode(0x1F61A));
        emo.add(getEmojiStringByUnicode(0x1F61B));
        emo.add(getEmojiStringByUnicode(0x1F61C));
        emo.add(getEmojiStringByUnicode(0x1F61D));
        emo.add(getEmojiStringByUnicode(0x1F61E));
        emo.add(getEmojiStringByUnicode(0x1F61F));
        emo.add(getEmojiStringByUnicode(0x1F620));
        emo.add(getEmojiStringByUnicode(0x1F621));
        emo.add(getEmojiStringByUnicode(0x1F622));
        emo.add(getEmojiStringByUnicode(0x1F623));
        emo.add(getEmojiStringByUnicode(0x1F624));
        emo.add(getEmojiStringByUnicode(0x1F625));
        emo.add(getEmojiStringByUnicode(0x1F628));
        emo.add(getEmojiStringByUnicode(0x1F629));
        emo.add(getEmojiStringByUnicode(0x1F62A));
        emo.add(getEmojiStringByUnicode(0x1F62B));
        emo.add(getEmojiStringByUnicode(0x1F630));
        emo.add(getEmojiStringByUnicode(0x1F631));
        emo.add(getEmojiStringByUnicode(0x1F632));
        emo.add(getEmojiStringByUnicode(0x1F633));
        emo.add(getEmojiStringByUnicode(0x1F634));
        emo.add(getEmojiStringByUnicode(0x1F635));
        emo.add(getEmojiStringByUnicode(0x1F636));
        emo.add(getEmojiStringByUnicode(0x1F637));
        emo.add(getEmojiStringByUnicode(0x1F638));
        emo.add(getEmojiStringByUnicode(0x1F639));
        emo.add(getEmojiStringByUnicode(0x1F63A));
        emo.add(getEmojiStringByUnicode(0x1F63B));
        emo.add(getEmojiStringByUnicode(0x1F63C));
        emo.add(getEmojiStringByUnicode(0x1F63D));
        emo.add(getEmojiStringByUnicode(0x1F63E));
        emo.add(getEmojiStringByUnicode(0x1F63F));
        emo.add(getEmojiStringByUnicode(0x1F640));
        emo.add(getEmojiStringByUnicode(0x1F641));
        emo.add(getEmojiStringByUnicode(0x1F642));
        emo.add(getEmojiStringByUnicode(0x1F643));
        emo.add(getEmojiStringByUnicode(0x1F644));
        emo.add(getEmojiStringByUnicode(0x1F645));
        emo.add(getEmojiStringByUnicode(0x1F646));
        emo.add(getEmojiStringByUnicode(0x1F647));
        emo.add(getEmojiStringByUnicode(0x1F648));
        emo.add(getEmojiStringByUnicode(0x1F649));
        emo.add(getEmojiStringByUnicode(0x1F64A));
        emo.add(getEmojiStringByUnicode(0x1F64B));
        emo.add(getEmojiStringByUnicode(0x1F64C));
        emo.add(getEmojiStringByUnicode(0x1F64D));
        emo.add(getEmojiStringByUnicode(0x1F64E));
        emo.add(getEmojiStringByUnicode(0x1F64F));
    }


    /**
     * A missing key and an unknown type both leave integer null, so
     * getImgByName(EMOTION_CLASSIC_TYPE, "x") on an empty map returns -1; the unboxing only
     * happens on the non-null branch.
     */
    public static int getImgByName(int EmotionType, String imgName) {
        Integer integer = null;
        switch (EmotionType) {
            case EMOTION_CLASSIC_TYPE:
                integer = EMOTION_CLASSIC_MAP.get(imgName);
                break;
            default:
                LogUtils.e("the emojiMap is null!! Handle Yourself ");
                break;
        }
        return integer == null ? -1 : integer;
    }

    /**
     * Returns the static map itself, not a copy, so a caller's changes alter the shared map.
     */
    public static ArrayMap<String, Integer> getEmojiMap(int EmotionType) {
        ArrayMap<String, Integer> EmojiMap;
        switch (EmotionType) {
            case EMOTION_CLASSIC_TYPE:
                EmojiMap = EMOTION_CLASSIC_MAP;
                break;

            default:
                EmojiMap = EMPTY_MAP;
                break;
        }
        return EmojiMap;
    }

    /**
     * 获取emoji字符串
     */
    public static String getEmojiStringByUnicode(int unicode){
        // Character.toChars gives one char for a code point up to 0xFFFF and a surrogate pair
        // above it, so 0x1F601 yields a String of length 2; an invalid code point throws
        // IllegalArgumentException.
        return new String(Character.toChars(unicode));
    }
}
