package com.evtedex.commonlib.netstatus;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.databinding.AcitvityNetworkInspectBinding;
import com.evtedex.commonlib.netstatus.model.DnsModel;
import com.evtedex.commonlib.netstatus.model.NetStatusModel;
import com.evtedex.commonlib.netstatus.model.NetTimingModel;
import com.evtedex.commonlib.netstatus.model.TraceRouteModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the network checks (DNS, a public site, the app server, a larger file from the app server,
 * and a route trace when the server cannot be reached) and shows each result in its row. Failed
 * checks are reported when the run ends.
 */
public class NetworkInspectActivity extends BaseActivity implements NetworkInspect.InspectCallback {
    private AcitvityNetworkInspectBinding binding;
    private final List<String> failures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AcitvityNetworkInspectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCenterTitleView(getString(R.string.net_diagnosis));
        NetworkInspect.getInstance().inspect(this);
    }

    @Override
    protected void onDestroy() {
        NetworkInspect.getInstance().cancel();
        super.onDestroy();
    }

    @Override
    public void onUpdate(NetStatusModel model) {
        runOnUiThread(() -> showResult(model));
    }

    @Override
    public void onFinish() {
        runOnUiThread(() -> {
            if (!failures.isEmpty()) {
                NetworkSelfInspect.reportInspect(new Gson().toJson(failures));
            }
        });
    }

    private void showResult(NetStatusModel model) {
        if (isFinishing() || binding == null) {
            return;
        }
        if (model.isFailure()) {
            failures.add(text(model));
        }
        if (model instanceof DnsModel) {
            show(binding.ivStatus1, binding.tvContent1, model);
        } else if (model instanceof TraceRouteModel) {
            show(binding.ivStatus4, binding.tvContent4, model);
        } else if (model instanceof NetTimingModel) {
            String url = ((NetTimingModel) model).getUrl();
            if (NetworkInspect.NET_SPEED_PUB.equals(url)) {
                show(binding.ivStatus2, binding.tvContent2, model);
            } else if (NetworkInspect.getNetSpeedPri().equals(url)) {
                show(binding.ivStatus3, binding.tvContent3, model);
            } else {
                show(binding.ivStatus4, binding.tvContent4, model);
            }
        }
    }

    private void show(ImageView statusView, TextView contentView, NetStatusModel model) {
        statusView.setImageResource(model.isFailure() ? R.drawable.toast_symbol_cancle : R.drawable.toast_symbol_ok);
        contentView.setText(text(model));
    }

    /** The model's words: a DNS result, which has none of its own, by its entries, one a domain. */
    private static String text(NetStatusModel model) {
        return String.valueOf(model instanceof DnsModel ? ((DnsModel) model).mDnsModels : model);
    }
}
