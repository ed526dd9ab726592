/*
 * A FrameLayout that shows task items in an auto-playing Banner, with its own row of indicator
 * dots built in code. showData stores the list, builds one dot per item, hands the items to the
 * banner and starts it. The page-change listener recolours the dots by index. A click passes the
 * tapped item and the host BaseActivity to TaskRewardManager. dataList, indicatorViews and
 * bannerCanChange link these paths. startAutoPlay and stopAutoPlay act only after showData has
 * started the banner.
 */
package com.dorvezo.in.ui.tools.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.app.lib.helper.BannerImageLoader;
import com.bb.aa.task.TaskRewardManager;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.ConfigUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.TasksItem;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class TaskBannerView extends FrameLayout {
    public View rootView;
    public Banner banner;
    public Context context;
    public LinearLayout indicatorLin;
    /**
     * Holds one dot per item in dataList, in the same order, and is rebuilt by each showData that
     * loads a list.
     */
    public ArrayList<ImageView> indicatorViews=new ArrayList<>();
    public ArrayList<SimpleDraweeView> bannerImgs= new ArrayList<>();
    public ArrayList<TasksItem> dataList;
    /**
     * Becomes true only after showData has set images and titles, and is reset at the start of
     * every showData call. A repeat call with the same list leaves it false.
     */
    public boolean bannerCanChange=false;
    public TaskBannerView(Context context) {
        super(context);
        this.context=context;
        initViews();
    }

    public TaskBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews();
    }

    public TaskBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();

    }
    private void initViews(){
        // With attachToRoot true, inflate returns this view itself, so rootView is this layout.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_banner_task, this, true);
        banner = rootView.findViewById(R.id.banner);
        indicatorLin=rootView.findViewById(R.id.indicatorLin);
        //设置样式，里面有很多种样式可以自己都看看效果
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置轮播图片间隔时间
        banner.isAutoPlay(true);
        // Waits 4000 ms between pages.
        banner.setDelayTime(4000);

        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Drops taps that come too quickly after the previous one.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Handles the click only when the position falls within dataList and the context
                // can be cast to BaseActivity; otherwise it is ignored.
                if (dataList!=null&&position<dataList.size()&&getContext() instanceof BaseActivity) {
                    TasksItem tasksItem=dataList.get(position);
                    TaskRewardManager.INSTANCE.handleTaskClick((BaseActivity) getContext(),tasksItem,"2");
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Compares the received position directly with each dot's index. With three items
                // and position 1, dot 1 gets the selected drawable and dots 0 and 2 get the
                // unselected one.
                if (indicatorViews!=null&&indicatorViews.size()>0) {
                    for(int i=0;i<indicatorViews.size();i++){
                        ImageView imageView=indicatorViews.get(i);
                        if (i==position) {
                            imageView.setImageResource(R.drawable.bg_indacator_selected_task);
                        }else {
                            imageView.setImageResource(R.drawable.bg_indacator_unselected_task);
                        }
                    }
                }

            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });

    }

    public void showData(ArrayList<TasksItem> list){
        bannerCanChange=false;
        //数据未变
        if (dataList==list) {
            return;
        }
        this.dataList = list;
        //没数据
        if (list==null||list.isEmpty()) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        if (list.size()<1) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // Clears the previous dots so that repeated loads don't stack new ones onto old ones.
        bannerImgs.clear();
        indicatorViews.clear();
        indicatorLin.removeAllViews();
        //轮播图
        int index=0;
        // Supplies one blank title per item so the titles list matches the images in size.
        ArrayList<String> titles = new ArrayList<>();
        for (TasksItem tasksItem : list) {
            titles.add("");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageView=new ImageView(context);
            // The first dot starts selected with no margin, and later dots get a 4 dp left gap.
            // Three items give: selected, unselected+4dp, unselected+4dp.
            if (index==0) {
                imageView.setImageResource(R.drawable.bg_indacator_selected_task);
            }else {
                imageView.setImageResource(R.drawable.bg_indacator_unselected_task);
                params.leftMargin=ConfigUtils.dpToPx(4);
            }
            indicatorLin.addView(imageView,params);
            indicatorViews.add(imageView);
            index++;
        }
        // Passes the items themselves as images, leaving the loading to the image loader set in
        // initViews.
        banner.setImages(list);
        banner.setBannerTitles(titles);
        // Set before start so that the auto-play methods take effect once the banner is running.
        bannerCanChange=true;
        if (context!=null) {
            banner.start();
        }
    }

    public void startAutoPlay(){
        // Does nothing while no list has been loaded by the latest showData.
        if (bannerCanChange)
            banner.startAutoPlay();
    }
    public void stopAutoPlay(){
        if (bannerCanChange)
            banner.stopAutoPlay();

    }
}
