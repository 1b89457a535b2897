/*
 * Base class for dashboard widgets, built from a widget JSON definition and a data JSON object.
 * Subclasses supply the view through provideViewFor and can hide themselves through
 * shouldShowWidget, and addToContainerView joins the two.
 */
package com.renrira.ssms.dashboard.widgets;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public abstract class DashboardWidget
{
  public static final String KEY_OPTIONS = "options";
  private       JsonObject  data;
  private final JsonObject  widget;
  private       JsonObject  options;

  public DashboardWidget(JsonObject widget, JsonObject data)
  {
    this.widget = widget;
    setData(data);
    // Options are taken only when the widget's options entry is a JSON object. Otherwise they stay
    // null until setOptions is called.
    JsonElement jsonElement = widget.get(KEY_OPTIONS);
    if (jsonElement != null && jsonElement.isJsonObject()) {
      options = jsonElement.getAsJsonObject();
    }
  }

  public void setData(JsonObject data)
  {
    this.data = data;
  }

  public JsonObject getOptions()
  {
    return options;
  }

  public void setOptions(JsonObject options)
  {
    this.options = options;
  }

  public void addToContainerView(ViewGroup containerView)
  {
    if (shouldShowWidget())
    {
      containerView.addView(provideViewFor(containerView));
    }
  }

  public JsonObject getWidget()
  {
    return widget;
  }

  public JsonObject getData()
  {
    return data;
  }

  protected abstract View provideViewFor(ViewGroup container);

  /**
   * Returns true by default. Override it to keep the widget out of the container entirely.
   */
  protected boolean shouldShowWidget()
  {
    return true;
  }
}
