package com.velvebex.lawapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.OptionBean;
import com.velvebex.lawapp.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice options (A, B, C ...) of one writ question; the writ twin of
 * SingleExaminedQuestionOptionListAdapter. states marks the option chosen on the question shown
 * now; selected_states keeps the chosen option per question index, so stepping back can show it.
 */
@SuppressLint("UseSparseArrays")
public class SingleQuestionOptionListAdapter extends BaseAdapter {

    String[] zimubiao = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<OptionBean> optionBeans = new ArrayList<>();
    private SparseBooleanArray states = new SparseBooleanArray();
    private SparseArray<Integer> selected_states = new SparseArray<>();
    private int current_question_index = 0;

    public SingleQuestionOptionListAdapter(Context context, List<OptionBean> optionBeans) {
        mContext = context;
        if (optionBeans != null) {
            this.optionBeans = optionBeans;
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public SparseBooleanArray getStates() {
        return this.states;
    }

    public SparseArray<Integer> getSelected_states() {
        return this.selected_states;
    }

    public int getCurrent_question_index() {
        return this.current_question_index;
    }

    public void initStates() {
        for (int i = 0; i < optionBeans.size(); i++) {
            states.put(i, false);
        }
    }

    public void initStates(int to_question_index) {
        initStates();
        this.current_question_index = to_question_index;
    }

    /**
     * Shows the answer saved for the given question, or no mark when it has none, and makes that
     * question the current one.
     */
    public void resetStates(int to_question_index) {
        Integer selected = selected_states.get(to_question_index);
        for (int i = 0; i < optionBeans.size(); i++) {
            states.put(i, selected != null && i == selected);
        }
        this.current_question_index = to_question_index;
    }

    @Override
    public int getCount() {
        return optionBeans.size();
    }

    @Override
    public OptionBean getItem(int position) {
        return optionBeans.isEmpty() ? null : optionBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.single_item, parent, false);
        }
        final View row = convertView;
        TextView radio_item = ViewHolder.get(convertView, R.id.radio_item);
        radio_item.setText(zimubiao[position]);
        radio_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The letter takes the tap itself, so it marks the option and then hands the tap
                // on to the list, as a tap on the rest of the row does.
                initStates();
                states.put(position, true);
                selected_states.put(current_question_index, position);
                notifyDataSetChanged();
                if (parent instanceof AdapterView) {
                    ((AdapterView<?>) parent).performItemClick(row, position, getItemId(position));
                }
            }
        });
        radio_item.setSelected(states.get(position));
        ((TextView) ViewHolder.get(convertView, R.id.question_option_list))
                .setText(optionBeans.get(position).getOPTION_CONTENT());
        return convertView;
    }

    /**
     * The first marked position, or 0 when none is marked.
     */
    public int getCheckPosition() {
        for (int i = 0; i < optionBeans.size(); i++) {
            if (states.get(i)) {
                return i;
            }
        }
        return 0;
    }
}
