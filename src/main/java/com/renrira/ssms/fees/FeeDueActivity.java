/*
 * Shows the user's fee dues. On creation it sets up the screen, then requests the session-wise
 * dues with the user's token. A progress indicator stays up until a callback runs, and on success
 * the screen gets a total line and a list of individual dues.
 */
package com.renrira.ssms.fees;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.renrira.ssms.R;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.fees.adapters.FeeDueListAdapter;
import com.renrira.ssms.model.FeeDue;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.CallbackHandler;
import com.renrira.ssms.util.Util;

import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class FeeDueActivity extends BaseActivity
{
  private ListView feeDueListView;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fee_due);
    setupToolbar("Fee Due", null, true);
    // The list view must be assigned before fetchData, because the success callback sets its
    // adapter.
    feeDueListView = findViewById(R.id.due_list);

    fetchData();
  }

  private void fetchData()
  {
    User user = Util.getUser(this);
    Call<ResponseBody> call = ServiceLoader.createService(AppService.class).sessionWiseFeeDue("mobile",
        user.getToken());
    // Progress is shown before enqueueing, and both failure overloads and success hide it, so no
    // outcome leaves it showing.
    showProgress("Loading data");
    call.enqueue(new CallbackHandler<FeeDue>(this, true, FeeDue.class)
    {
      @Override
      protected void failure(Throwable t)
      {
        FeeDueActivity.this.hideProgress();
      }

      @Override
      protected void failure(Response<ResponseBody> response)
      {
        FeeDueActivity.this.hideProgress();
      }

      @Override
      protected void success(FeeDue fees)
      {
        FeeDueActivity.this.hideProgress();
        TextView feeAmount = FeeDueActivity.this.findViewById(R.id.total_due_fee);
        feeAmount.setText(String.format("Fee Due: %s", Util.formatRupee(FeeDueActivity.this, fees
            .getTotal_due_fee())));
        // Arrays.asList wraps the due array as a fixed-size list, which goes to the adapter along
        // with the event_item layout.
        FeeDueListAdapter adapter = new FeeDueListAdapter(FeeDueActivity.this, R.layout.event_item, Arrays.asList(fees
            .getDue_fee()));
        feeDueListView.setAdapter(adapter);
      }
    });
  }
}
