package net.dravator.temp.activity;

/**
 * 拍客上传（只显示标题）
 */
public class ShootUploadActivity extends BaseActivity {
}
