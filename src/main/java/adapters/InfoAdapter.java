/*
 * Binds InfoBean items as rows whose icon depends on the row position. Positions 1 and 5 may also
 * show a native ad when the bean reports loaded and a cloud config is stored. The config JSON is
 * read from SpUtils and parsed on every such bind. Position 1 uses adIdA and position 5 uses
 * adIdB. A tap opens InfoDetailActivity with the item, its icon, its detail background and its
 * position. This requires the row's context to be an Activity.
 */
package adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.bloodpressure.activity.InfoDetailActivity;
import com.live.bloodpressure.bean.InfoBean;
import com.mgc.blood.pressureapp.R;
import com.sdk.common.SdkManager;

import java.util.ArrayList;
import java.util.List;

import app.shared.utils.AppUtils;
import model.CloudConfig;
import util.JsonUtils;
import util.SpUtils;

/**
 * Health articles, one row each with icon and title; rows 1 and 5 carry a native ad once it is
 * loaded. A tap opens the article.
 */
public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    public List<InfoBean> items = new ArrayList<>();
    public OnItemClickListener listener;

    public interface OnItemClickListener {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InfoBean bean = items.get(position);
        // The icon follows the position, not the bean, so reordering items changes which icon an
        // article gets.
        holder.iconView.setImageResource(AppUtils.getInfoIconId(position));
        holder.titleView.setText(bean.getTitle());
        String adId = null;
        // Example: a loaded bean at position 5 with a stored config takes adIdB; position 3, or an
        // unloaded bean, leaves adId null.
        if (bean.isLoaded() && (position == 1 || position == 5)) {
            String json = (String) SpUtils.get(holder.itemView.getContext(), "cloudConfig", "");
            // No stored config means no ad ids, so the ad container stays hidden.
            CloudConfig config = TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, CloudConfig.class);
            if (config != null) {
                adId = position == 1 ? config.adIdA : config.adIdB;
            }
        }
        if (adId != null) {
            holder.adLayout.setVisibility(View.VISIBLE);
            SdkManager.getInstance().showNative(adId, holder.adLayout);
        } else {
            // Hiding is needed on every other bind because a recycled holder may have shown an ad
            // for an earlier position.
            holder.adLayout.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(v -> {
            // Reads the position at tap time rather than using the captured bind position, so the
            // icon, background and item match where the row is now.
            int pos = holder.getAdapterPosition();
            InfoDetailActivity.start((Activity) v.getContext(), items.get(pos), AppUtils.getInfoIconId(pos),
                    AppUtils.getInfoDetailBgRes(pos), pos);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View itemLayout;
        final ImageView iconView;
        final TextView titleView;
        final FrameLayout adLayout;

        ViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.item_ll);
            iconView = view.findViewById(R.id.icon_iv);
            titleView = view.findViewById(R.id.title_tv);
            adLayout = view.findViewById(R.id.ad_fl);
        }
    }
}
