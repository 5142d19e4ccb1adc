/*
 * Shows LanguageBean rows, with the check mark visible only on the bean flagged selected. The list
 * is a raw List that holds LanguageBean items, and any other element type fails the cast in
 * onBindViewHolder. A tap first persists the bean's code under the "lan" key. It then starts
 * MainActivity in a fresh task.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.bloodpressure.MainActivity;
import com.live.bloodpressure.bean.LanguageBean;
import com.mgc.blood.pressureapp.R;

import java.util.ArrayList;
import java.util.List;

import util.SpUtils;

/**
 * Language rows: name and a mark on the chosen one. A tap stores the language and rebuilds every
 * screen from MainActivity, so BaseActivity applies it.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    /**
     * Raw list; every element must be a LanguageBean, or binding throws ClassCastException.
     */
    public List data = new ArrayList();
    public OnItemListener listener;

    public interface OnItemListener {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LanguageBean bean = (LanguageBean) data.get(position);
        holder.nameView.setText(bean.name);
        // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether or not
        // a row is selected.
        holder.selectedView.setVisibility(bean.selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            // Written before the restart, so the activities created next read the new code.
            SpUtils.put(context, "lan", bean.code);
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK with CLEAR_TASK drops the whole back stack, so no screen built with the old
            // language stays behind.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView selectedView;

        ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name_tv);
            selectedView = view.findViewById(R.id.selected_iv);
        }
    }
}
