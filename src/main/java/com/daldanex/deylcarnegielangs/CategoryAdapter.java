package com.daldanex.deylcarnegielangs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the title of each CategoryItem. It keeps the list it is given, not a copy, so a caller
 * that refills that list refills the adapter.
 */
public class CategoryAdapter extends BaseAdapter {
    Context ctx;
    ArrayList<CategoryItem> objects;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> objects) {
        this.ctx = context;
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return objects.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.category_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.tvCategory)).setText(objects.get(position).nameOfCategory);
        return view;
    }
}
