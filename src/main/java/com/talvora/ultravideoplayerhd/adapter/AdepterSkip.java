package com.talvora.ultravideoplayerhd.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvora.ultravideoplayerhd.R;
import com.talvora.ultravideoplayerhd.model.CrossPlatformDatum;

import java.util.List;

/** The promoted apps grid: logo and name; a tap opens the app's store listing. */
public class AdepterSkip extends RecyclerView.Adapter<AdepterSkip.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, and binding and getItemCount read it live, so a caller that changes the
     * list must notify the adapter.
     */
    private final List<CrossPlatformDatum> list;

    public AdepterSkip(Context context, List<CrossPlatformDatum> list) {
        this.context = context;
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ivLogo = view.findViewById(R.id.ivLogo);
            tvName = view.findViewById(R.id.tvName);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_skip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // final so the click listener can capture this row's app. The listener is replaced on
        // every bind, so a recycled row opens its new app.
        final CrossPlatformDatum app = list.get(position);
        holder.tvName.setText(app.getAppName());
        Glide.with(context).load(app.getLogo()).placeholder(R.drawable.logo).into(holder.ivLogo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + app.getPackageName());
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "unable to find app", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
