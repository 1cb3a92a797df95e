/*
 * Drives a single-choice option list: each row shows a letter label from zimubiao by position next
 * to the option text, and tapping a label makes that row the only selected one. Two maps work
 * together: states holds the on/off flag of each row for the question now shown, while
 * selected_states remembers, per question index, which row was picked. When moving to another
 * question, a caller passes the new index to resetStates or initStates, so later clicks are filed
 * under that index and the highlight matches the saved answer.
 */
package com.velvebex.lawapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.ExaminedQuestionList;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class SingleExaminedQuestionOptionListAdapter extends BaseAdapter {

    /**
     * Row labels indexed by position, so getView expects at most 26 options; position 2 is
     * labelled C.
     */
    String[] zimubiao = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J","K", "L", "M", "N", "O", "P","Q", "R", "S", "T", "U", "V", "W","X", "Y", "Z" };

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so a null list in the constructor still gives a count of zero; otherwise the
     * caller's own list object is kept.
     */
    private List<ExaminedQuestionList.DataBean.ChoicesBean> optionBeans = new ArrayList<>();
    private SparseBooleanArray states = new SparseBooleanArray();
    /**
     * Key is a question index and value the chosen row; a missing key means that question has no
     * answer yet.
     */
    private SparseArray<Integer>  selected_states = new SparseArray<>();

    private int current_question_index = 0;


    public SingleExaminedQuestionOptionListAdapter(Context context, List<ExaminedQuestionList.DataBean.ChoicesBean> optionBeans) {
        mContext = context;

        if (optionBeans != null) {
            this.optionBeans = optionBeans;
        }

        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public SparseBooleanArray getStates(){
        return this.states;
    }

    public SparseArray<Integer> getSelected_states(){
        return  this.selected_states;
    }

    public int getCurrent_question_index(){
        return this.current_question_index;
    }

    /**
     * Clears the flag of every row without touching current_question_index or any saved answer.
     */
    public void initStates(){
        for (int i=0;i<optionBeans.size();i++){
            states.put(i,false);
        }
    }

    public void initStates(int to_question_index){
        for (int i=0;i<optionBeans.size();i++){
            states.put(i,false);
        }
        this.current_question_index = to_question_index;
    }

    /**
     * Rebuilds states from the saved answer for to_question_index. Example with four options and
     * selected_states holding 3 -> 1: resetStates(3) leaves rows 0, 2 and 3 false and row 1 true.
     * With no saved answer every row is cleared instead.
     */
    public void resetStates(int to_question_index){

        for (int i=0;i<optionBeans.size();i++){
            if (selected_states.get(to_question_index) == null){
                initStates();
            }else{
                if (i == selected_states.get(to_question_index)){
                    states.put(i,true);
                }else{
                    states.put(i,false);
                }
            }

        }
        this.current_question_index = to_question_index;
    }

    @Override
    public int getCount() {
        return optionBeans.size();
    }

    @Override
    public ExaminedQuestionList.DataBean.ChoicesBean getItem(int position) {
        return optionBeans.isEmpty() ? null : optionBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.single_item, parent, false);
        }
        TextView radio_item = ((TextView) ViewHolder.get(convertView, R.id.radio_item));
        radio_item.setText(zimubiao[position]);
        // The listener is attached on every bind, so a recycled row always acts on the position it
        // now shows.
        radio_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UtilsAntiShake.isDoubleClick()) {
                    // Clearing first keeps exactly one row selected, and the answer is stored
                    // under the current question before the callback runs, so the callback can
                    // already read it from getSelected_states.
                    initStates();
                    states.put(position, true);
                    notifyDataSetChanged();
                    selected_states.put(current_question_index,position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener();
                    }
                }
            }
        });

        // SparseBooleanArray.get yields false for a row that was never put, so such rows show as
        // unselected.
        radio_item.setSelected(states.get(position));
        ((TextView) ViewHolder.get(convertView, R.id.question_option_list))
                .setText(optionBeans.get(position).getChoiceContent());

        return convertView;
    }


    public OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Returns the first row whose flag is set, or 0 when none is set, which is the same value as
     * for the first row.
     */
    public int getCheckPosition() {
        for (int i=0;i<optionBeans.size();i++){
            if(states.get(i)){
                return i;
            }
        }
        return 0;
    }

    public interface OnItemClickListener {
        void onItemClickListener();
    }

}
