/*
 * Fills the last entrust step once, in onCreateView, from fields the host CaseEntrustActivity
 * already holds; nothing is fetched here and nothing is refreshed later, so a value changed on the
 * activity after the view is built shows only when the view is made again.
 */
package com.velvebex.lawapp.fragment.entrust;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.fragment.base.BaseFragment;
import com.velvebex.lawapp.util.MathUtils;

/**
 * 委托完成: the last step of the entrust flow. Shows the lawyer the entrust went to, the agreed
 * amount, how the deal is done (trade_type 0 offline, 1 online) and whether it is paid, and the
 * user's rating once the entrust has been evaluated. Everything comes from the host activity.
 */
public class EntrustEndFragment extends BaseFragment {

    private TextView end_lawyer_name;
    private TextView end_bid_amount;
    private TextView end_trade_type;
    private TextView end_pay_status;
    private View end_evaluate_box;
    private TextView end_not_evaluated;
    /**
     * The four scores of the user's rating, shown only in the evaluated case.
     */
    private TextView end_prof_level, end_prof_quality, end_resp_speed, end_assess;
    private CaseEntrustActivity entrustActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_entrust_end, container, false);
        // The cast needs CaseEntrustActivity as host; any other activity makes it throw here.
        entrustActivity = (CaseEntrustActivity) getActivity();
        // Must run before any setText below, or the view fields are still null.
        initViews(rootView);

        // The lawyer chosen in the select step (selectedLawyer) or the one loaded with the
        // entrust's detail (selected_lawyer).
        if (entrustActivity.selected_lawyer != null) {
            // selected_lawyer is checked first, so it wins when both are set; when neither is set
            // the name keeps its layout text.
            end_lawyer_name.setText(entrustActivity.selected_lawyer.getREL_NAME());
        } else if (entrustActivity.selectedLawyer != null) {
            end_lawyer_name.setText(entrustActivity.selectedLawyer.getREL_NAME());
        }
        // The amount goes through MathUtils for two decimals and gets the yuan sign in front.
        end_bid_amount.setText("¥" + MathUtils.formatMoneyTo2DotInString(entrustActivity.bid_amount));
        // Only 0 reads as offline; any other value, not just 1, shows "线上交易".
        end_trade_type.setText(entrustActivity.trade_type == 0 ? "线下交易" : "线上交易");
        // Only 1 counts as paid; 0 or any other value shows "未付款".
        end_pay_status.setText(entrustActivity.is_paid == 1 ? "已付款" : "未付款");

        // The two views are always switched together, so exactly one of the rating box and the
        // "not evaluated" text is visible.
        if (entrustActivity.evaluated) {
            end_evaluate_box.setVisibility(View.VISIBLE);
            end_not_evaluated.setVisibility(View.GONE);
            // The scores are shown as plain numbers through String.valueOf, with no unit or stars.
            end_prof_level.setText(String.valueOf(entrustActivity.PROF_LEVEL));
            end_prof_quality.setText(String.valueOf(entrustActivity.PROF_QUALITY));
            end_resp_speed.setText(String.valueOf(entrustActivity.RESP_SPEED));
            end_assess.setText(String.valueOf(entrustActivity.ASSESS));
        } else {
            end_evaluate_box.setVisibility(View.GONE);
            end_not_evaluated.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Each id must exist in fragment_entrust_end; a missing one leaves its field null and the
     * setText in onCreateView throws.
     */
    private void initViews(View rootView) {
        end_lawyer_name = (TextView) rootView.findViewById(R.id.end_lawyer_name);
        end_bid_amount = (TextView) rootView.findViewById(R.id.end_bid_amount);
        end_trade_type = (TextView) rootView.findViewById(R.id.end_trade_type);
        end_pay_status = (TextView) rootView.findViewById(R.id.end_pay_status);
        end_evaluate_box = rootView.findViewById(R.id.end_evaluate_box);
        end_not_evaluated = (TextView) rootView.findViewById(R.id.end_not_evaluated);
        end_prof_level = (TextView) rootView.findViewById(R.id.end_prof_level);
        end_prof_quality = (TextView) rootView.findViewById(R.id.end_prof_quality);
        end_resp_speed = (TextView) rootView.findViewById(R.id.end_resp_speed);
        end_assess = (TextView) rootView.findViewById(R.id.end_assess);
    }
}
