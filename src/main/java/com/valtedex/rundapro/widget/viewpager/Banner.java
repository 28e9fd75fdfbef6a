/*
 * Keeps its own copy of the pet list, which both the adapter and the page listener index by
 * position. setPetInfos replaces the copy, installs a fresh adapter and jumps to the starting card
 * without animation. Each card inflates its layout, loads the circular photo through
 * ImageLoadFresco and wires its two buttons to the listener. On every page change, the listener
 * first gets the pet's equipment id, then the index, name and photo.
 */
package com.valtedex.rundapro.widget.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.utils.ImageLoadFresco;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of pet cards, one a pet: photo, name and details, an edit button and a close-device
 * button. Page changes, edits and closes go to the OnPageListener.
 */
public class Banner extends ViewPager {
    /**
     * Copied in, so later changes to the caller's list do not reach the pager. It must stay in
     * step with the adapter, which setPetInfos replaces after refilling it.
     */
    private final List<PetInfoPostionBean.PetInfos> petInfos = new ArrayList<>();
    private OnPageListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // setEquipId comes before onPageChanged, so the listener already holds the new
                // equipment when it hears of the page.
                PetInfoPostionBean.PetInfos pet = petInfos.get(position);
                listener.setEquipId(pet.equipId);
                listener.onPageChanged(position, pet.petName, pet.headPic);
            }
        });
    }

    public void setOnPageListener(OnPageListener listener) {
        this.listener = listener;
    }

    /** Shows a card for each pet, starting at the one at index. */
    public void setPetInfos(List<PetInfoPostionBean.PetInfos> infos, int index) {
        petInfos.clear();
        petInfos.addAll(infos);
        // A new adapter rather than notifyDataSetChanged, so every card is built afresh from the
        // new list.
        setAdapter(new CardAdapter());
        // false jumps without the scroll animation.
        setCurrentItem(index, false);
    }

    public interface OnPageListener {
        void setEquipId(String equipId);

        void openEquipment(int index);

        void onPageChanged(int index, String petName, String headPic);

        void showBottomPopup(String equipId);
    }

    private class CardAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return petInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The card view itself is the page key that instantiateItem returns, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PetInfoPostionBean.PetInfos pet = petInfos.get(position);
            // Inflated without a parent and added to the container below.
            View card = View.inflate(getContext(), R.layout.banner_pet_item, null);
            new ImageLoadFresco.LoadImageFrescoBuilder(getContext(),
                    (SimpleDraweeView) card.findViewById(R.id.banner_pet_image), pet.headPic).setIsCircle(true).build();
            ((TextView) card.findViewById(R.id.banner_pet_name)).setText(pet.petName);
            ((TextView) card.findViewById(R.id.banner_pet_info)).setText(
                    getContext().getString(R.string.banner_pet_info, pet.sex, pet.age, pet.weight));
            // The edit button reports the card's position, and the close button reports the pet's
            // equipment id; both are captured when the card is built.
            card.findViewById(R.id.banner_edit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openEquipment(position);
                }
            });
            card.findViewById(R.id.banner_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showBottomPopup(pet.equipId);
                }
            });
            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the card so pages the pager discards do not pile up in the container.
            container.removeView((View) object);
        }
    }
}
