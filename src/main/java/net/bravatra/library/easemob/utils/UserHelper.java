/*
 * Looks up users in the application's shared user map and shows their avatars through Universal
 * Image Loader.
 */
package net.bravatra.library.easemob.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.com.ixvemex.kids.common.BaseApplication;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.domain.User;

public class UserHelper
{
    /**
     * An unknown id gets a new User that is not added to the map. The nick is always overwritten
     * with the id, which also changes a User already held in the map.
     */
    public static User getUser(String userId)
    {
        User user = BaseApplication.getInstance().getUsers().get(userId);

        if (user == null) {
            user = new User(userId);
        }

        if (user != null) {
            user.setNick(userId);
        }

        return user;
    }

    public static void displayAvatar(Context context, String userId, ImageView imageView)
    {
        User user = getUser(userId);

        if (user != null)
            ImageLoader.getInstance().displayImage(user.getAvatar(), imageView);
        else
            ImageLoader.getInstance().displayImage("drawable://2130837690", imageView);
    }
}
