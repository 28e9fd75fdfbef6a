/*
 * Lets the user pick one pet breed and saves the choice. The breeds come from six string-array
 * resources, one per category tab. Each tab, the default list and a search all fill the shared
 * arrayList and hand it to a fresh AnimaloneAdapter. The search matches names that share at least
 * one character with the query. Tapping a row marks it checked and shows a toast. The name is
 * stored in shared preferences under KEY, the static Sendpetvarity callback is notified, and the
 * activity finishes. onStart chooses KEY from the launching intent's extras.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.adapter.AnimaloneAdapter;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * initView loads the category arrays, and initData must run after it because it concatenates them
 * into nameList and shows the common list. Every row-tap handler reads KEY and msendpetvarity at
 * tap time, not when the list is built.
 */
public class PetVarityActivity extends BaseAcitivity {


    private Button btnr;
    private ImageButton basebar_return;

    /**
     * The six category tabs. Exactly one shows its "select" drawable and the other five show their
     * "normal" drawables.
     */
    private ImageView common,small_scale,super_small,midle,large,super_large;

    private ListView list_view,midlelist_view;
    private ArrayList<String> mList;
    private ArrayList<HashMap<String, Object>> list;
    /**
     * Rows backing the current adapter, each a map with "names" (the breed) and "checked"
     * (Boolean). The same list object is cleared and refilled for every tab or search, so the
     * adapter sees changes made to these maps once notifyDataSetChanged is called.
     */
    private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
    private SearchView mysearch;

    /**
     * Zero-length array created in initData, passed to toArray only to give the result its
     * String[] type.
     */
    private String[] arrs;
    /**
     * Names found by the last submitted search, read by listmethod.
     */
    private String[] arrays;
    private String[] midle_arrays;
    private String[] small_scales;
    private String[] large_arrays;
    private String[] super_large_arrays;
    private String[] supper_small_arrays;
    private String[] commons;

    private String mcity = null;
    /**
     * Index of the checked row in arrayList, or -1 when none is checked; reset to -1 whenever the
     * list is rebuilt.
     */
    private int mPosition = -1;
    private AnimaloneAdapter animaloneAdapter =null;

    private String dog = "德国牧羊犬";
    private String num ="one123";
    /**
     * Value of the "one" extra, read in onStart; 1 selects the key "mstr1".
     */
    private int stringExtra;

    /**
     * Preference key that the chosen breed name is written under. It stays null unless one of the
     * three extras in onStart matches.
     */
    private String KEY = null;

    /**
     * Collects search matches so that a name matched through several characters, or present in two
     * categories, appears only once.
     */
    private HashSet<String> mHashSet;
    /**
     * Every breed name from all six arrays, in the order small, large, midle, super_large,
     * supper_small, common.
     */
    private ArrayList<String> nameList;

    /**
     * Static, so it holds whichever callback was registered last through setPetoncliclistener and
     * is shared by every instance. It must be set before any row is tapped, because each tap
     * handler calls it.
     */
    public static Sendpetvarity msendpetvarity;


    @Override
    public int getLayoutResID() {
        return R.layout.petvarity;
    }

    @Override
    public void initView() {
       mList = new ArrayList<String>();

        btnr = (Button) findViewById(R.id.btnr);
        basebar_return = (ImageButton) findViewById(R.id.basebar_return);

        common   = (ImageView) findViewById(R.id.common);//常见
        small_scale  = (ImageView) findViewById(R.id.small_scale);//小型
        super_small  = (ImageView) findViewById(R.id.super_small);//超小型
        midle = (ImageView) findViewById(R.id.midle);//中型
        large = (ImageView) findViewById(R.id.large);//大型
        super_large = (ImageView) findViewById(R.id.super_large);//超大型

       list_view = (ListView) findViewById(R.id.list_view);

        mysearch = (SearchView) findViewById(R.id.mysearch);
        // Expands the search box at once, then drops its focus so the keyboard does not open when
        // the screen appears.
        mysearch.setIconified(false);
        mysearch.clearFocus();
        // Uses reflection to make SearchView's private "mSearchPlate" background transparent. If
        // the field is missing or not accessible, the exception is printed and the search still
        // works with its default look.
        if(mysearch!=null){
            try {      //--拿到字节码
                Class<?> argClass = mysearch.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(mysearch);         //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning true overrides SearchView's default close behaviour, so the box is not cleared
        // or collapsed; it only loses focus.
        mysearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mysearch.clearFocus();
                return true;
            }
        });
        // Searching runs only on submit. The matches replace the list contents through listmethod.
        mysearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clearing first makes each submit show only the matches for the new query.
                mHashSet.clear();

                // Visits entries 0 to 202 of nameList and compares every character of each name
                // with every character of the query.
                for (int j=0;j<203;j++){
                    String str = nameList.get(j);
                    for (int n=0;n<str.length();n++){
                        for (int i=0;i<query.length();i++){
                            // A single shared character is enough for a match. For example, query
                            // "ab" matches the name "xb" because both contain "b", and an empty
                            // query matches nothing.
                            if (query.substring(i,i+1).equals(str.substring(n,n+1))){
                                mHashSet.add(str);
                            }
                        }
                    }

                }
                // Because arrs has length 0, toArray allocates a new String[] sized to the set.
                // The order follows HashSet iteration, not nameList order.
                arrays = (String[]) mHashSet.toArray(arrs);
                listmethod();
                return true;

            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so the list
                // changes only on submit.
                return false;
            }
        });
        // Loaded here because initData builds nameList from these arrays and needs them to be
        // filled first.
        small_scales = getResources().getStringArray(R.array.small_scale);
        large_arrays = getResources().getStringArray(R.array.large);
        midle_arrays = getResources().getStringArray(R.array.midle);
        super_large_arrays = getResources().getStringArray(R.array.super_large);
        supper_small_arrays = getResources().getStringArray(R.array.supper_small);
        commons = getResources().getStringArray(R.array.common);
    }


    /**
     * Shows the search results held in arrays. A tap checks the row, toasts its name, stores it
     * under KEY, calls the callback and closes.
     */
    public void listmethod() {

        // A rebuilt list has no checked row, so the stale index from the previous list must not be
        // used.
        mPosition = -1;
        arrayList.clear();
        for(int i =0;i<arrays.length;i++){
            HashMap<String, Object> hashMap = new HashMap<String, Object>();

            hashMap.put("names", arrays[i]);
            hashMap.put("checked", false);
            arrayList.add(hashMap);

        }
        // The adapter shares arrayList, so the checked flags set in the tap handler below reach it
        // through notifyDataSetChanged.
        animaloneAdapter = new AnimaloneAdapter(PetVarityActivity.this,arrayList);
        list_view.setAdapter(animaloneAdapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

                // Tapping the row that is already checked does nothing. A new tap unchecks the old
                // row, checks the new one and completes the selection.
                if(mPosition!=position){
                    if(-1!=mPosition){

                        HashMap<String, Object> hmap = arrayList.get(mPosition);
                        hmap.put("checked", false);
                    }

                    mPosition = position;
                    HashMap<String, Object> map = arrayList.get(mPosition);
                    map.put("checked", true);
                    mcity = (String) map.get("city");

                    // Redraws the rows so the new checked state shows before the activity
                    // finishes.
                    animaloneAdapter.notifyDataSetChanged();
                    @SuppressWarnings("unchecked")
                    Map<String, Object> mmap =(Map<String, Object>) animaloneAdapter.getItem(position);
                    String object = (String) mmap.get("names");
                    ToastUtil.showStringToast(object);

                    // With KEY null (no matching extra in onStart), the name is passed with a null
                    // key.
                    SharedpreferncesUtil.putString(getApplicationContext(), KEY, object);
                    // Tells the registered listener that a new breed has been saved, so it can
                    // read it back from preferences.
                    msendpetvarity.sendpet();//接口回调

                    PetVarityActivity.this.finish();
                }

            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The first matching extra wins. For example, with "one" absent (-1) and "two"=2, KEY
        // becomes "mstr2" even if "three"=3. With none matching, KEY keeps its previous value.
        Intent intent = getIntent();
        stringExtra = intent.getIntExtra("one",-1);
        int intnum = intent.getIntExtra("two",-1);
       int intnumthree = intent.getIntExtra("three",-1);
        if (stringExtra==1){
            KEY = "mstr1";
        }else if (intnum==2){
            KEY = "mstr2";
        }else if (intnumthree==3){
            KEY = "mstr3";
        }
    }

    @Override
    public void initListener() {
        // The activity itself is the click listener; onClick tells the views apart by id.
        basebar_return.setOnClickListener(this);
        common.setOnClickListener(this);
        small_scale.setOnClickListener(this);
        super_small.setOnClickListener(this);
        midle.setOnClickListener(this);
        large.setOnClickListener(this);
        super_large.setOnClickListener(this);
        btnr.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // mHashSet must exist before arrs is sized from it, which gives arrs length 0.
        mHashSet = new HashSet<String>();
        nameList = new ArrayList<String>();
        arrs = new String[mHashSet.size()];

        // The order of these loops sets nameList indices, and so which names the search's
        // 203-entry loop reaches.
        for (int i=0; i<small_scales.length;i++){
            nameList.add(small_scales[i]);
        }

        for (int j = 0;j<large_arrays.length;j++){
            nameList.add(large_arrays[j]);
        }

        for (int k = 0;k<midle_arrays.length;k++){
            nameList.add(midle_arrays[k]);
        }

        for (int m = 0;m<super_large_arrays.length;m++){
            nameList.add(super_large_arrays[m]);
        }

        for (int n=0;n<supper_small_arrays.length;n++){
            nameList.add(supper_small_arrays[n]);
        }

        for (int g = 0;g<commons.length;g++){
            nameList.add(commons[g]);
        }

        // The common tab starts highlighted to match the common list that method() shows.
        common.setBackgroundResource(R.drawable.common_select);
        method();
    }

    @Override
    public void onClick(View v) {
        // Each category case repeats the same steps: reset the checked index, refill arrayList
        // from that category's array, attach a new adapter and tap handler, then highlight the
        // tapped tab.
        switch (v.getId()){
            case R.id.basebar_return:
                finish();
                break;
            case R.id.common:
                // Common tab: lists commons with the same selection flow as method(), plus a
                // System.gc call before finishing.
                mPosition = -1;
                arrayList.clear();
                for(int i =0;i<commons.length;i++){
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("names", commons[i]);
                    hashMap.put("checked", false);
                    arrayList.add(hashMap);
                }
                animaloneAdapter = new AnimaloneAdapter(PetVarityActivity.this,arrayList);
                list_view.setAdapter(animaloneAdapter);

                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

                        if(mPosition!=position){
                            if(-1!=mPosition){
                                HashMap<String, Object> hmap = arrayList.get(mPosition);
                                hmap.put("checked", false);
                            }

                            mPosition = position;
                            HashMap<String, Object> map = arrayList.get(mPosition);
                            map.put("checked", true);
                            mcity = (String) map.get("city");

                            animaloneAdapter.notifyDataSetChanged();
                            @SuppressWarnings("unchecked")
                            Map<String, Object> mmap =(Map<String, Object>) animaloneAdapter.getItem(position);
                            String object = (String) mmap.get("names");
                            ToastUtil.showStringToast(object);

                            SharedpreferncesUtil.putString(getApplicationContext(), KEY, object);
                            msendpetvarity.sendpet();
                            // Requests a garbage collection before finishing; only this handler
                            // does so.
                            System.gc();
                            PetVarityActivity.this.finish();
                        }

                    }
                });

                // Highlights the common tab and resets the other five, so only one tab appears
                // selected.
                common.setBackgroundResource(R.drawable.common_select);
                small_scale.setBackgroundResource(R.drawable.small_normal);
                super_small.setBackgroundResource(R.drawable.subminiature_normal);
                midle.setBackgroundResource(R.drawable.medium_normal);
                large.setBackgroundResource(R.drawable.big_normal);
                super_large.setBackgroundResource(R.drawable.large_type_normal);



                break;
            // Small tab: lists small_scales and highlights small_scale.
            case R.id.small_scale:
                mPosition = -1;
                arrayList.clear();
                for(int i =0;i<small_scales.length;i++){
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("names", small_scales[i]);
                    hashMap.put("checked", false);
                    arrayList.add(hashMap);
                }
                animaloneAdapter = new AnimaloneAdapter(PetVarityActivity.this,arrayList);
                list_view.setAdapter(animaloneAdapter);

                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

                        if(mPosition!=position){
                            if(-1!=mPosition){
                                HashMap<String, Object> amap = arrayList.get(mPosition);
                                amap.put("checked", false);
                            }

                            mPosition = position;
                            HashMap<String, Object> map = arrayList.get(mPosition);
                            map.put("checked", true);
                            mcity = (String) map.get("city");

                            animaloneAdapter.notifyDataSetChanged();
                            @SuppressWarnings("unchecked")
                             Map<String, Object> mmap =(Map<String, Object>) animaloneAdapter.getItem(position);
                            String object = (String) mmap.get("names");
                            ToastUtil.showStringToast(object);

                            SharedpreferncesUtil.putString(getApplicationContext(), KEY, object);
                            msendpetvarity.sendpet();//接口回调
                            PetVarityActivity.this.finish();
                        }

                    }
                });
                common.setBackgroundResource(R.drawable.common_normal);
                small_scale.setBackgroundResource(R.drawable.small_select);
                super_small.setBackgroundResource(R.drawable.subminiature_normal);
                midle.setBackgroundResource(R.drawable.medium_normal);
                large.setBackgroundResource(R.drawable.big_normal);
                super_large.setBackgroundResource(R.drawable.large_type_normal);
                break;

            // Extra-small tab: lists supper_small_arrays and highlights super_small.
            case R.id.super_small:
                mPosition = -1;
                arrayList.clear();
                for(int i =0;i<supper_small_arrays.length;i++){
                    HashMap<String, Object> ahashMap = new HashMap<String, Object>();
                    ahashMap.put("names", supper_small_arrays[i]);
                    ahashMap.put("checked", false);
                    arrayList.add(ahashMap);
                }
                animaloneAdapter = new AnimaloneAdapter(PetVarityActivity.this,arrayList);
                list_view.setAdapter(animaloneAdapter);



                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

                        if(mPosition!=position){
                            if(-1!=mPosition){
                                Map<String, Object> wmap = arrayList.get(mPosition);
                                wmap.put("checked", false);
                            }

                            mPosition = position;
                            HashMap<String, Object> map = arrayList.get(mPosition);
                            map.put("checked", true);
                            mcity = (String) map.get("city");

                            animaloneAdapter.notifyDataSetChanged();
                            @SuppressWarnings("unchecked")
                            Map<String, Object> mmap =(Map<String, Object>) animaloneAdapter.getItem(position);
                            String object = (String) mmap.get("names");
                            ToastUtil.showStringToast(object);

                            SharedpreferncesUtil.putString(getApplicationContext(), KEY, object);
                            msendpetvarity.sendpet();
                            PetVarityActivity.this.finish();
                        }

                    }
                });

                common.setBackgroundResource(R.drawable.common_normal);
                small_scale.setBackgroundResource(R.drawable.small_normal);
                super_small.setBackgroundResource(R.drawable.subminiature_select);
                midle.setBackgroundResource(R.drawable.medium_normal);
                large.setBackgroundResource(R.drawable.big_normal);
                super_large.setBackgroundResource(R.drawable.large_type_normal);

                break;
            // Medium tab: lists midle_arrays and highlights midle.
            case R.id.midle:
                mPosition = -1;
                arrayList.clear();
                for(int i =0;i<midle_arrays.length;i++){
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("names", midle_arrays[i]);
                    hashMap.put("checked", false);
                    arrayList.add(hashMap);
                }
                animaloneAdapter = new AnimaloneAdapter(PetVarityActivity.this,arrayList);
                list_view.setAdapter(animaloneAdapter);

                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

                        if(mPosition!=position){
                            if(-1!=mPosition){
                                HashMap<String, Object> hmap = arrayList.get(mPosition);
                                hmap.put("checked", false);
                            }

                            mPosition = position;
                            @SuppressWarnings("unchecked")
                            HashMap<String, Object> map = (HashMap<String, Object>) arrayList.get(mPosition);
                            map.put("checked", true);
                            mcity = (String) map.get("city");

                            animaloneAdapter.notifyDataSetChanged();
                            @SuppressWarnings("unchecked")
                            Map<String, Object> mmap =(Map<String, Object>) animaloneAdapter.getItem(position);
                            String object = (String) mmap.get("names");
                            ToastUtil.showStringToast(object);

                            SharedpreferncesUtil.putString(getApplicationContext(), KEY, object);
                            msendpetvarity.sendpet();//接口回调
                            PetVarityActivity.this.finish();
                        }

                    }
                });

                common.setBackgroundResource(R.drawable.common_normal);
                small_scale.setBackgroundResource(R.drawable.small_normal);
                super_small.setBackgroundResource(R.drawable.subminiature_normal);
                midle.setBackgroundResource(R.drawable.medium_select);
                large.setBackgroundResource(R.drawable.big_normal);
                super_large.setBackgroundResource(R.drawable.large_type_normal);
                break;
            // Large tab: lists large_arrays and highlights large.
            case R.id.large:
                mPosition = -1;
                arrayList.clear();
                for(int i =0;i<large_arrays.length;i++){
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("names", large_arrays[i]);
                    hashMap.put("checked", false);
                    arrayList.add(hashMap);
                }
                animaloneAdapter = new AnimaloneAdapter(PetVarityActivity.this,arrayList);
                list_view.setAdapter(animaloneAdapter);

                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

                        if(mPosition!=position){
                            if(-1!=mPosition){
                                HashMap<String, Object> bmap = arrayList.get(mPosition);
                                bmap.put("checked", false);
                            }

                            mPosition = position;
                            HashMap<String, Object> map = arrayList.get(mPosition);
                            map.put("checked", true);
                            mcity = (String) map.get("city");

                            animaloneAdapter.notifyDataSetChanged();
                            @SuppressWarnings("unchecked")
                            Map<String, Object> mmap =(Map<String, Object>) animaloneAdapter.getItem(position);
                            String object = (String) mmap.get("names");
                            ToastUtil.showStringToast(object);

                            SharedpreferncesUtil.putString(getApplicationContext(), KEY, object);
                            msendpetvarity.sendpet();//接口回调
                            PetVarityActivity.this.finish();
                        }

                    }
                });


                common.setBackgroundResource(R.drawable.common_normal);
                small_scale.setBackgroundResource(R.drawable.small_normal);
                super_small.setBackgroundResource(R.drawable.subminiature_normal);
                midle.setBackgroundResource(R.drawable.medium_normal);
                large.setBackgroundResource(R.drawable.big_select);
                super_large.setBackgroundResource(R.drawable.large_type_normal);


                break;
            // Extra-large tab: lists super_large_arrays and highlights super_large.
            case R.id.super_large:
                mPosition = -1;
                arrayList.clear();
                for(int i =0;i<super_large_arrays.length;i++){
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("names", super_large_arrays[i]);
                    hashMap.put("checked", false);
                    arrayList.add(hashMap);
                }
                animaloneAdapter = new AnimaloneAdapter(PetVarityActivity.this,arrayList);
                list_view.setAdapter(animaloneAdapter);

                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

                        if(mPosition!=position){
                            if(-1!=mPosition){
                                HashMap<String, Object> bmap = arrayList.get(mPosition);
                                bmap.put("checked", false);
                            }

                            mPosition = position;
                            HashMap<String, Object> map = arrayList.get(mPosition);
                            map.put("checked", true);
                            mcity = (String) map.get("city");

                            animaloneAdapter.notifyDataSetChanged();
                            @SuppressWarnings("unchecked")
                            Map<String, Object> mmap =(Map<String, Object>) animaloneAdapter.getItem(position);
                            String object = (String) mmap.get("names");
                            ToastUtil.showStringToast(object);

                            SharedpreferncesUtil.putString(getApplicationContext(), KEY, object);
                            msendpetvarity.sendpet();//接口回调
                            PetVarityActivity.this.finish();
                        }

                    }
                });

                common.setBackgroundResource(R.drawable.common_normal);
                small_scale.setBackgroundResource(R.drawable.small_normal);
                super_small.setBackgroundResource(R.drawable.subminiature_normal);
                midle.setBackgroundResource(R.drawable.medium_normal);
                large.setBackgroundResource(R.drawable.big_normal);
                super_large.setBackgroundResource(R.drawable.large_type_select);
                break;
            default:

                break;
        }
    }



    /**
     * Shows the common breeds, the default list opened from initData. It follows the same
     * selection flow as the tab handlers, without touching the tab drawables.
     */
    public void method(){


        mPosition = -1;
        arrayList.clear();
        for(int i =0;i<commons.length;i++){
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("names", commons[i]);
            hashMap.put("checked", false);
            arrayList.add(hashMap);

        }
        animaloneAdapter = new AnimaloneAdapter(PetVarityActivity.this,arrayList);
        list_view.setAdapter(animaloneAdapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

                if(mPosition!=position){
                    if(-1!=mPosition){
                        HashMap<String, Object> hmap = arrayList.get(mPosition);
                        hmap.put("checked", false);
                    }

                    mPosition = position;
                    HashMap<String, Object> hashMap = arrayList.get(mPosition);
                    hashMap.put("checked", true);
                    mcity = (String) hashMap.get("city");

                    animaloneAdapter.notifyDataSetChanged();
                    @SuppressWarnings("unchecked")
                    Map<String, Object> mmap =(Map<String, Object>) animaloneAdapter.getItem(position);
                    String object = (String) mmap.get("names");
                    ToastUtil.showStringToast(object);

                    SharedpreferncesUtil.putString(getApplicationContext(), KEY, object);
                    msendpetvarity.sendpet();//接口回调
                    PetVarityActivity.this.finish();
                }

            }
        });
    }


    /**
     * Replaces the static callback. The last registration applies to every later selection in any
     * instance.
     */
    public static void setPetoncliclistener(Sendpetvarity sendpetvarity){
        msendpetvarity = sendpetvarity;
    }

    /**
     * Callback run after a breed name has been written to preferences, just before the activity
     * finishes.
     */
    public interface  Sendpetvarity{
        void sendpet();

    }
    /**
     * Holds a title string and a drawable through plain getters and setters.
     */
    class ListItem {
        private String title;
        private Drawable image;
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public Drawable getImage() {
            return image;
        }

        public void setImage(Drawable image) {
            this.image = image;
        }
    }


}
