/*
 * Feeds pet avatar tiles to a list widget: one tile per pet from setPets, plus a trailing add tile
 * unless the list holds exactly three pets. Each pet tile's frame background follows that pet's
 * isClick flag. Taps go to the MapPresenter through EquipClickListener or AddEquipClickListener.
 * selectPet rewrites the flags and triggers a rebind, so the highlight comes from the data on the
 * next getView.
 */
package com.valtedex.rundapro.tabMap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabMap.presenter.MapPresenter;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.utils.GlideUtil.GlideUtils;
import com.valtedex.rundapro.utils.SPUtils;

import java.util.List;

public class EquipmentAdapter extends BaseAdapter {
    public static final String TAG = EquipmentAdapter.class.getSimpleName();
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_ADD = 2;
    private static final int VIEW_TYPE_OTHER = 3;
    private List<PetInfoPostionBean.PetInfos> pets;
    private final Context context;
    /**
     * Can be null; both click listeners check it before calling.
     */
    final MapPresenter callback;
    private boolean loading;
    private boolean selectionEnabled;
    private int selectedIndex;
    final String userId;


    public EquipmentAdapter(Context context, MapPresenter callback) {
        this.context = context;
        this.callback = callback;
        // Read once from shared preferences with a null default, so later changes to the stored
        // value do not reach this adapter.
        this.userId = SPUtils.getString(context,"userId",null);
    }

    /**
     * setPets must be called first, because pets is dereferenced here. Example: 2 pets give 3 rows
     * with the add tile at position 2; 3 pets give 3 rows and no add tile; 4 pets give 5 rows.
     */
    @Override
    public int getCount() {
        if(pets.size() != 3){
            return pets.size() + 1;
        }else {
            return pets.size();
        }

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the pet at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = View.inflate(context, R.layout.adapter_equipment,null);
        }

        // The holder is cached in the view's tag, so a recycled convertView keeps its bound child
        // views.
        EquipmentHolder holder = EquipmentHolder.getHolder(convertView);

        // A position equal to pets.size() is the add tile, and it is reached only when getCount
        // added the extra row.
        if (position != pets.size()){
        //判断列表不是最后一个

            PetInfoPostionBean.PetInfos infos = pets.get(position);

            final String headPic = infos.getHeadPic();
            final String equipId = infos.getEquipId();

            // Both branches load the same avatar; only the frame background differs between
            // selected and unselected.
            if(infos.getIsClick()){
                holder.frameLayout.setBackgroundResource(R.drawable.shape_equipment_bj);
                GlideUtils.getInstance().
                        loadImageCircle(context,holder.imageView, headPic);

            }else {
                holder.frameLayout.setBackgroundResource(R.drawable.shape_marker_bj);
                GlideUtils.getInstance().
                        loadImageCircle(context,holder.imageView, headPic);
            }

            //跳转到点击到的宠物的设备
            holder.imageView.setOnClickListener(new EquipClickListener(this, equipId, holder,infos));

        }else {
            //如果是最后一个添加视图,加载资源图片
            GlideUtils.getInstance().loadResourceImage(context,holder.imageView, R.drawable.add_car);
            //点击事件:跳转到添加设备
            holder.imageView.setOnClickListener(new AddEquipClickListener(this));
        }

        return convertView;
    }

    public void setPets(List<PetInfoPostionBean.PetInfos> pets) {
        this.pets = pets;
    }

    /**
     * Matches by equipId, so every entry's equipId must be non-null. For a match the flag is set
     * on the passed object, and every other entry is cleared. notifyDataSetChanged then makes
     * getView redraw the backgrounds.
     */
    public void selectPet(PetInfoPostionBean.PetInfos petInfos) {
        //遍历列表，设备号相同的选中，其余取消选中
        for(int i = 0; i < pets.size(); i++){
            if(pets.get(i).getEquipId().equals(petInfos.getEquipId())){
                //第几个条目点击选中
                petInfos.setIsClick(true);
            }else {
                pets.get(i).setIsClick(false);
            }
        }
        notifyDataSetChanged();
    }
}
