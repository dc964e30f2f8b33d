/*
 * Filter panel for the movie list with four single-choice groups: category, area, year and sort
 * order. The constructor inflates the layout and sets the RecyclerView layout managers. initData
 * then builds each group's Left list with the first entry selected and attaches a FilterAdapter.
 * Each adapter writes its chosen index into posLX, posDQ, posNF or posPX. Every change, including
 * the clear button, re-sends all four current filters through OnDoSthListener. initData must run
 * before any choice or clear, since the lists and adapters are created there.
 */
package com.belvoza.tomorrowmovies.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.adapter.FilterAdapter;
import com.belvoza.tomorrowmovies.bean.Left;
import com.belvoza.tomorrowmovies.bean.VodType;
import com.belvoza.tomorrowmovies.listener.OnDoSthListener;
import com.belvoza.tomorrowmovies.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MovieCateView implements View.OnClickListener{

    /**
     * Kept so filter() can map a category position back to its id.
     */
    private List<VodType.DataBean> cates;

    private List<Left> cateList;
    private List<Left> areaList;
    private List<Left> yearList;
    private List<Left> sortList;

    private FilterAdapter cateAdapter;
    private FilterAdapter areaAdapter;
    private FilterAdapter yearAdapter;
    private FilterAdapter sortAdapter;

    private RecyclerView cateRV, areaRV, yearRV, sortRV;

    /**
     * Selected indexes for category, area, year and sort. Each starts at 0, the first entry of its
     * group.
     */
    private int posLX, posDQ, posNF, posPX;

    private Context context;

    private OnDoSthListener onDoSthListener;

    private View view;

    /**
     * Read once when the view is built, as a four-digit number from the "yyyy" pattern. The years
     * array below is derived from it.
     */
    private int nowYear = TimeUtil.longToInt(System.currentTimeMillis(), "yyyy");

    private String[] areas = new String[]{"全部","大陆","香港","台湾","美国","日本","韩国","泰国","英国","法国","德国","意大利","西班牙","印度"};
    /**
     * Twelve labels: "全部", the current year and the nine before it, then "更早". Index 3, for
     * example, is nowYear - 2.
     */
    private String[] years = new String[]{"全部",
            ""+nowYear,
            ""+(nowYear - 1),
            ""+(nowYear - 2),
            ""+(nowYear - 3),
            ""+(nowYear - 4),
            ""+(nowYear - 5),
            ""+(nowYear - 6),
            ""+(nowYear - 7),
            ""+(nowYear - 8),
            ""+(nowYear - 9),
            "更早",
    };
    private String[] sorts = new String[]{"更新从新到旧","更新从旧到新"};

    public MovieCateView(Context context) {
        this.context = context;
        initView();
    }

    public View getView(){
        return view;
    }

    public void initData(List<VodType.DataBean> cates){
        this.cates = cates;
        cateList = new ArrayList<>();
        // The category list is one longer than cates because of the leading "全部", so list position
        // p maps to cates.get(p - 1).
        cateList.add(new Left("全部", true));
        for(VodType.DataBean cate : cates){
            cateList.add(new Left(cate.getT_name(), false));
        }
        cateList.get(0).setSelect(true);
        cateAdapter = new FilterAdapter(context, R.layout.item_category,cateList);
        cateRV.setAdapter(cateAdapter);
        cateAdapter.setOnItemChoiceListener(new FilterAdapter.OnItemChoiceListener() {
            @Override
            public void onItemChoice(int position) {
                posLX = position;
                filter();
            }
        });

        areaList = new ArrayList<>();
        for(String area : areas){
            areaList.add(new Left(area, false));
        }
        areaList.get(0).setSelect(true);
        areaAdapter = new FilterAdapter(context, R.layout.item_category,areaList);
        areaRV.setAdapter(areaAdapter);
        areaAdapter.setOnItemChoiceListener(new FilterAdapter.OnItemChoiceListener() {
            @Override
            public void onItemChoice(int position) {
                posDQ = position;
                filter();
            }
        });

        yearList = new ArrayList<>();
        for(String year : years){
            yearList.add(new Left(year, false));
        }
        yearList.get(0).setSelect(true);
        yearAdapter = new FilterAdapter(context, R.layout.item_category,yearList);
        yearRV.setAdapter(yearAdapter);
        yearAdapter.setOnItemChoiceListener(new FilterAdapter.OnItemChoiceListener() {
            @Override
            public void onItemChoice(int position) {
                posNF = position;
                filter();
            }
        });
        sortList = new ArrayList<>();
        for(String sort : sorts){
            sortList.add(new Left(sort, false));
        }
        sortList.get(0).setSelect(true);
        sortAdapter = new FilterAdapter(context, R.layout.item_category,sortList);
        sortRV.setAdapter(sortAdapter);
        sortAdapter.setOnItemChoiceListener(new FilterAdapter.OnItemChoiceListener() {
            @Override
            public void onItemChoice(int position) {
                posPX = position;
                filter();
            }
        });

    }

    private void initView(){
        view = LayoutInflater.from(context).inflate(R.layout.dialog_movie_category, null, false);

        cateRV = view.findViewById(R.id.cate_list);
        areaRV = view.findViewById(R.id.area_list);
        yearRV = view.findViewById(R.id.year_list);
        sortRV = view.findViewById(R.id.sort_list);

        view.findViewById(R.id.clear).setOnClickListener(this);

        // Category, area and year pass 2 to MyGridlayoutManager, while the sort options stack in a
        // vertical list.
        cateRV.setLayoutManager(new MyGridlayoutManager(context, 2));
        areaRV.setLayoutManager(new MyGridlayoutManager(context, 2));
        yearRV.setLayoutManager(new MyGridlayoutManager(context, 2));
        sortRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    private void filter() {
        if (onDoSthListener != null) {
            // Category is sent as its t_id, or as "全部" at position 0. Year and area are sent as
            // their labels, and sort as its index, "0" for newest update first or "1" for oldest
            // first. For example, posLX 2, posNF 0, posDQ 1 and posPX 1 send cates.get(1)'s id,
            // "全部", "大陆" and "1".
            onDoSthListener.onDoSth(posLX == 0 ? "全部" : ""+cates.get(posLX - 1).getT_id(),
                    yearList.get(posNF).getName(),
                    areaList.get(posDQ).getName(),
                    ""+ posPX);// 分类筛选逻辑处理

        }
    }

    public void setOnDoSthListener(OnDoSthListener onDoSthListener) {
        this.onDoSthListener = onDoSthListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear) {
            clear();
        }
    }

    private void clear() {
        // Unselects the entries at the stored positions before resetting, which relies on each
        // list's select flags matching those positions.
        cateList.get(posLX).setSelect(false);
        areaList.get(posDQ).setSelect(false);
        yearList.get(posNF).setSelect(false);
        sortList.get(posPX).setSelect(false);
        posLX = 0;
        posDQ = 0;
        posNF = 0;
        posPX = 0;
        cateList.get(posLX).setSelect(true);
        areaList.get(posDQ).setSelect(true);
        yearList.get(posNF).setSelect(true);
        sortList.get(posPX).setSelect(true);
        // Adapters are refreshed so the highlight moves back to the first entries, then filter()
        // reports the reset to the listener.
        cateAdapter.notifyDataSetChanged();
        areaAdapter.notifyDataSetChanged();
        yearAdapter.notifyDataSetChanged();
        sortAdapter.notifyDataSetChanged();
        filter();
    }
}
