/*
 * Feeds a list of promo items to a grid, binding each item's image through AppUtils.loadImage and
 * its title into a reused cell layout. Child views are looked up once per inflated cell and kept
 * in a ViewHolder stored as the view's tag. A freshly loaded shake animation is attached every
 * time a cell is bound.
 */
package com.velrenix.hijabfashion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrenix.util.AppUtils;

import java.util.List;
import java.util.Random;

public class PromoAdapter extends BaseAdapter {

    private Context context;
    private List<AppUtils.PromoItem> items;
    private Random random=new Random();
    private Animation shakeAnimation;
    private Animation zoomIn100Animation;
    private Animation zoomIn500Animation;
    public PromoAdapter(Context context, List<AppUtils.PromoItem> items) {
        this.context = context;
        this.items = items;
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        zoomIn100Animation = AnimationUtils.loadAnimation(context, R.anim.zoomin_100);
        zoomIn500Animation = AnimationUtils.loadAnimation(context, R.anim.zoomin_500);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    public AppUtils.PromoItem itemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are offset by the list size plus one; for example, with 5 items, position 0 gets id
        // 6 and position 4 gets id 10.
        return position + items.size()+1L;
    }
    @Override
    public boolean hasStableIds() {
        return true;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        // New cells are inflated and their child views cached once, while recycled cells read the
        // holder back from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.gridview_item_fromotion, null);
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView) convertView
                    .findViewById(R.id.text_view_prom);
            viewHolder.image = (ImageView) convertView
                    .findViewById(R.id.image_view);
            convertView.setTag(viewHolder);
            shakeAnimation.start();
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The old animation is cleared and a new one is loaded on each bind, so a recycled cell
        // does not keep the animation from its previous position.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
        convertView.clearAnimation();
        convertView.setAnimation(animation);
        AppUtils.loadImage(items.get(position).imagePath,viewHolder.image);
        viewHolder.text.setText(items.get(position).title);
        return convertView;
    }

    /**
     * Caches a cell's image and title views so they are not looked up again on each bind.
     */
    class ViewHolder {
        public ImageView image;
        public TextView text;
    }
}
