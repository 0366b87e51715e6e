package net.dravator.temp.activity;

/**
 * 主题拍摄（只显示标题）
 */
public class CustomShootActivity extends BaseActivity {
}
