/*
 * Supplies the rows for a list or grid of action menus. Each row shows a menu's label and app icon
 * on a tinted background, plus a tinted marker when the menu is highlighted. The adapter keeps the
 * activity and the caller's list, and reads that list on every count, item and view call, so it
 * always reflects the list's current contents.
 */
package com.renrira.ssms.dashboard.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.color.MaterialColors;
import com.renrira.ssms.R;
import com.renrira.ssms.app.model.Menu;
import com.renrira.ssms.common.badge.ImageBadgeView;
import com.renrira.ssms.util.Constants;

import java.util.List;

public class MenuAdapter extends BaseAdapter
{
  private final List<Menu> actionMenus;
  private final Activity   context;

  public MenuAdapter(Activity context, List<Menu> actionMenus)
  {
    this.context = context;
    this.actionMenus = actionMenus;
  }

  @Override
  public int getCount()
  {
    return actionMenus.size();
  }

  @Override
  public Menu getItem(int position)
  {
    return actionMenus.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The position doubles as the id, so an item's id changes if the list is reordered.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Menu menu = actionMenus.get(position);

    LayoutInflater inflater = LayoutInflater.from(context);
    // A fresh row is inflated on every call instead of reusing convertView, so nothing from an
    // earlier row carries over.
    convertView = inflater.inflate(getLayout(), parent, false);
    ImageView newOption = convertView.findViewById(R.id.new_option);
    View menuActionLayout = convertView.findViewById(R.id.menu_action_layout);
    TextView titleView = convertView.findViewById(R.id.title);
    ImageBadgeView iconView = convertView.findViewById(R.id.icon);
    ImageBadgeView userImageView = convertView.findViewById(R.id.image);

    // Background colours cycle through the palette by position. With five colours, position 7 gets
    // index 2.
    int colorIndex = position % Constants.lightBackgroundColors.length;
    if (menu.isHighlight()) {
      newOption.setVisibility(View.VISIBLE);
      Drawable drawable = DrawableCompat.wrap(newOption.getDrawable());
      // Tints the marker with the theme's colorError, falling back to red when that attribute
      // cannot be resolved.
      DrawableCompat.setTint(drawable, MaterialColors.getColor(parent.getContext(), R.attr.colorError, Color.RED));
      newOption.setImageDrawable(drawable);
    } else {
      newOption.setVisibility(View.GONE);
    }

    Drawable background = menuActionLayout.getBackground();
    int bgColor = ContextCompat.getColor(context, Constants.lightBackgroundColors[colorIndex]);
    // SRC_IN keeps the background's shape and alpha but swaps its colour for the palette colour.
    background.setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
    iconView.setImageDrawable(menu.getAppMenu().getIconDrawable(context));
    iconView.setVisibility(View.VISIBLE);
    userImageView.setVisibility(View.GONE);
    titleView.setText(menu.getLabel());
    return convertView;
  }

  public int getLayout()
  {
    return R.layout.action_menu_item;
  }
}
