/*
 * Maps level and sex strings to mipmap resource ids.
 */
package com.selretor.phonelive.utils;

import com.selretor.phonelive.R;

public class LiveUtils {

    public static int getLevelRes(String level) {
        int levelNumber = StringUtils.getInsatance().toInt(level);
        // 超过最高等级时使用最后一个图标
        int last = MipmapRes.LevelImg.length - 1;
        // Level 0 shares the first icon with level 1. With five icons, "3" gives index 2 and "9"
        // is capped at index 4.
        return levelNumber <= last ? MipmapRes.LevelImg[(levelNumber == 0 ? 1 : levelNumber) - 1] : MipmapRes.LevelImg[last];
    }

    public static int getSexRes(String sex) {
        // 1 maps to male, 0 to unknown, and any other value to female.
        return StringUtils.getInsatance().toInt(sex) == 1 ?
                R.mipmap.male : StringUtils.getInsatance().toInt(sex) == 0 ?
                R.mipmap.unkown : R.mipmap.female;
    }


}
