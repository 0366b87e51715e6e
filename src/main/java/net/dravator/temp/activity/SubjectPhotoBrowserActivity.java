package net.dravator.temp.activity;

/**
 * 专题图片浏览（只显示标题）
 */
public class SubjectPhotoBrowserActivity extends BaseActivity {
}
