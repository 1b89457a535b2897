/*
 * Builds the dashboard card for the user's own attendance from the my_attendance object in the
 * widget data. It fills in the status, actual and expected in and out times, and an optional note,
 * and opens the attendance screen when tapped. Absent fields fall back to placeholder text.
 */
package com.renrira.ssms.dashboard.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrira.ssms.R;
import com.renrira.ssms.attendance.AttendanceActivity;

public class MyAttendanceDashboardWidget extends DashboardWidget
{
  public MyAttendanceDashboardWidget(JsonObject widget, JsonObject data)
  {
    super(widget, data);
  }

  @Override
  protected View provideViewFor(ViewGroup container)
  {
    LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
    View view = layoutInflater.inflate(R.layout.layout_d_my_attendance, container, false);
    // Expects the data to hold a my_attendance object. If the key is absent this is null, and the
    // has calls below throw.
    JsonObject myAttendance = getData().getAsJsonObject("my_attendance");

    TextView statusView = view.findViewById(R.id.status);
    TextView attendanceNote = view.findViewById(R.id.attendance_note);

    View timings = view.findViewById(R.id.timings);

    if (myAttendance.has("status"))
      statusView.setText(myAttendance.get("status").getAsString());
    else {
      statusView.setText("Attendance Not Marked");
      // Hiding the note here is provisional, because the note check further down sets its
      // visibility again from the note field.
      attendanceNote.setVisibility(View.GONE);
    }
    timings.setVisibility(View.VISIBLE);

    TextView inTime = view.findViewById(R.id.in_time);
    TextView outTime = view.findViewById(R.id.out_time);
    TextView expectedInTime = view.findViewById(R.id.expected_in);
    TextView expectedOutTime = view.findViewById(R.id.expected_out);

    // Only an absent key yields N/A. Unlike note, these fields get no JSON-null check, so a null
    // value reaches getAsString.
    if (myAttendance.has("in_time"))
      inTime.setText(myAttendance.get("in_time").getAsString());
    else {
      inTime.setText("N/A");
    }

    if (myAttendance.has("out_time"))
      outTime.setText(myAttendance.get("out_time").getAsString());
    else
      outTime.setText("N/A");

    if (myAttendance.has("expected_in_time"))
      expectedInTime.setText(myAttendance.get("expected_in_time").getAsString());
    else
      expectedInTime.setText("N/A");

    if (myAttendance.has("expected_out_time"))
      expectedOutTime.setText(myAttendance.get("expected_out_time").getAsString());
    else
      expectedOutTime.setText("N/A");

    String note = null;
    // A JSON null note is treated like a missing one, so the note view is hidden instead of the
    // read throwing.
    if (myAttendance.has("note") && !myAttendance.get("note").isJsonNull())
      note = myAttendance.get("note").getAsString();

    if (note != null)
    {
      attendanceNote.setVisibility(View.VISIBLE);
      attendanceNote.setText(note);
    }
    else
    {
      attendanceNote.setText("");
      attendanceNote.setVisibility(View.GONE);
    }

    view.setOnClickListener(view1 -> AttendanceActivity.start(view1.getContext()));
    return view;
  }
}
