/*
 * Describes one home-screen menu entry: two drawable resource ids (a small icon and a larger
 * image), an optional drawable name that overrides both, and the activity the entry opens. The
 * public constants pre-build each known entry from its two drawables and its activity class. The
 * target class lives in a transient field, and its fully-qualified name is kept in step beside it.
 * Parceling writes only the two ids and that name, and reading a parcel back loads the class again
 * by name.
 */
package com.renrira.ssms.app.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.renrira.ssms.NewsActivity;
import com.renrira.ssms.R;
import com.renrira.ssms.achievements.AchievementActivity;
import com.renrira.ssms.achievements.StaffAchievementsActivity;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.circulars.CircularActivity;
import com.renrira.ssms.gallery.image.PhotoAlbumsActivity;
import com.renrira.ssms.gallery.video.VideoGalleryActivity;
import com.renrira.ssms.student.StudentEventCalendarActivity;
import com.renrira.ssms.thought.ThoughtOfTheDayActivity;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

public class AppMenu implements Parcelable {

    /**
     * Each constant uses the three-argument constructor, so className is set from the class;
     * STUDENT_ACHIEVEMENT and STAFF_ACHIEVEMENT share both drawables and differ only in the
     * activity they open.
     */
    public static final AppMenu PHOTO_ALBUM = new AppMenu(R.drawable.ic_image_gallery, R.drawable.image_gallery, PhotoAlbumsActivity.class);
    public static final AppMenu STUDENT_EVENT_CALENDAR = new AppMenu(R.drawable.ic_event_calendar, R.drawable.event_calendar, StudentEventCalendarActivity.class);
    public static final AppMenu STUDENT_CIRCULAR = new AppMenu(R.drawable.ic_notice, R.drawable.notice, CircularActivity.class);
    public static final AppMenu NEWS = new AppMenu(R.drawable.ic_news, R.drawable.news, NewsActivity.class);
    public static final AppMenu THOUGHT = new AppMenu(R.drawable.ic_idea, R.drawable.today_thought, ThoughtOfTheDayActivity.class);
    public static final AppMenu STUDENT_VIDEO_GALLERY = new AppMenu(R.drawable.ic_video_gallery, R.drawable.video_gallery, VideoGalleryActivity.class);
    public static final AppMenu STUDENT_ACHIEVEMENT = new AppMenu(R.drawable.ic_trophy, R.drawable.trophy, AchievementActivity.class);
    public static final AppMenu STAFF_ACHIEVEMENT = new AppMenu(R.drawable.ic_trophy, R.drawable.trophy, StaffAchievementsActivity.class);

    /**
     * Lombok's getter returns the raw resource id; the Context overloads below return a resolved
     * Drawable, honouring iconName.
     */
    @Setter
    @Getter
    private int iconDrawable;
    @Setter
    @Getter
    private int imageDrawable;

    /**
     * Name of a drawable resource in the app's own package; when it resolves, it replaces both
     * iconDrawable and imageDrawable.
     */
    @Setter
    @Getter
    private String iconName;

    /**
     * Being transient, it is skipped by Java serialization and by Gson with default settings, so
     * className carries the target across those paths.
     */
    private transient Class<?> targetActivityClass;
    /**
     * Private accessors leave setTargetActivityClass and the constructors as the only ways to
     * change className, keeping it paired with targetActivityClass.
     */
    @Setter(AccessLevel.PRIVATE)
    @Getter(AccessLevel.PRIVATE)
    private String className;

    /**
     * Leaves every field at its default, so a target must be set through setTargetActivityClass
     * before getTargetActivityClass is called.
     */
    public AppMenu() {
    }

    /**
     * Reloads the class from className on every call and overwrites the cached field; if the name
     * cannot be loaded, the stack trace is printed and whatever class was held before is returned,
     * possibly null.
     */
    public Class<?> getTargetActivityClass() {
        try {
            targetActivityClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return targetActivityClass;
    }

    /**
     * Updates both the class and its name together, so a later getTargetActivityClass reloads the
     * same class.
     */
    public void setTargetActivityClass(Class<?> targetActivityClass) {
        this.targetActivityClass = targetActivityClass;
        setClassName(targetActivityClass.getName());
    }

    public Drawable getImageDrawable(Context context) {
        return getDrawable(context, imageDrawable);
    }

    public Drawable getIconDrawable(Context context) {
        return getDrawable(context, iconDrawable);
    }

    /**
     * A non-empty iconName is looked up by name among the app's drawables; getIdentifier returns 0
     * when no such resource exists, and the given id is used instead. For example, iconName "news"
     * that resolves makes getIconDrawable and getImageDrawable return the same drawable.
     */
    private Drawable getDrawable(Context context, int defaultDrawable) {
        if(!TextUtils.isEmpty(iconName)){
            int drawableResourceId = context
                    .getResources()
                    .getIdentifier(iconName, "drawable", context.getPackageName());
            if(drawableResourceId != 0){
                return AppCompatResources.getDrawable(context, drawableResourceId);
            }
        }
        return AppCompatResources.getDrawable(context, defaultDrawable);
    }

    /**
     * The bound to BaseActivity subclasses limits entries to the app's own screens; iconName stays
     * null, so the drawables come from the two ids.
     */
    public AppMenu(
            int iconDrawable,
            int imageDrawable,
            Class<? extends BaseActivity> targetActivityClass) {
        this.iconDrawable = iconDrawable;
        this.imageDrawable = imageDrawable;
        this.targetActivityClass = targetActivityClass;
        className = targetActivityClass.getName();
    }

    /**
     * Reads in the same order writeToParcel writes: two ints, then the class name. iconName is not
     * in the parcel, so it stays null here.
     */
    protected AppMenu(Parcel in) {
        iconDrawable = in.readInt();
        imageDrawable = in.readInt();
        className = in.readString();
        try {
            targetActivityClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconDrawable);
        dest.writeInt(imageDrawable);
        // Writes className, which is set whenever the class is and also survives serializers that
        // skip the transient class field.
        dest.writeString(className);
    }

    public static final Creator<AppMenu> CREATOR = new Creator<AppMenu>() {
        @Override
        public AppMenu createFromParcel(Parcel in) {
            return new AppMenu(in);
        }

        @Override
        public AppMenu[] newArray(int size) {
            return new AppMenu[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        // Calls getTargetActivityClass, so each toString loads the class by name again.
        return "AppMenu(" +
                "iconDrawable=" + getIconDrawable() +
                ", imageDrawable=" + getImageDrawable() +
                ", iconName=" + getIconName() +
                ", targetActivityClass=" + getTargetActivityClass() +
                ", className=" + getClassName() +
                ")";
    }
}
