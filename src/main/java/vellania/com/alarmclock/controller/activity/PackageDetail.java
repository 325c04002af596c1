/*
 * Shows one package from the package table and turns its single button into the buy, download or
 * use button of a one-row PackageAdapter, which carries out the purchase and download. While this
 * screen is in front, DownloadHandler is the handler registered with MessengerSingleton, so worker
 * messages drive its progress dialog. A finished install stores the package as in use and rebinds
 * the screen from the table. A failure or a cancel only closes the dialog and resets the adapter's
 * downloading state.
 */
package vellania.com.alarmclock.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.adapter.PackageAdapter;
import vellania.com.alarmclock.model.PackageDAO;
import vellania.com.alarmclock.purchase.IabHelper;
import vellania.com.cms.lib.ProcessHandler;
import vellania.com.custom_view.CustomProgressDialog;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.Package;
import vellania.com.util.singleton.MessengerSingleton;
import vellania.com.util.singleton.SaveData;

import java.util.Arrays;

/**
 * Name, picture, price and description of the package given as "package_id", with its
 * buy / download / use button.
 */
public class PackageDetail extends Activity {

    /**
     * The package on screen, which bindPackage reads again from the table each time it runs.
     */
    PackageDAO packageDAO;
    Package item;
    /**
     * Each bindPackage call replaces this adapter. The dialog listener and DownloadHandler read
     * this field when they run, so they always reach the newest adapter.
     */
    PackageAdapter adapter;
    IabHelper iabHelper;
    CustomProgressDialog progressDialog;
    private ProcessHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_package);
        // Writable, because onInstalled stores the new purchase status through this DAO.
        this.packageDAO = (PackageDAO) DAOBuilder.createDAO(this, SQLiteDAOType.PACKAGE, DatabaseType.WRITABLE);
        this.iabHelper = new IabHelper(this);
        this.handler = new DownloadHandler();

        this.progressDialog = new CustomProgressDialog(this);
        this.progressDialog.setCancelable(false);
        // The listener asks the adapter's current download worker to stop fetching, but only when
        // such a worker exists.
        this.progressDialog.setListener(new CustomProgressDialog.ICustomProgressDialog() {
            @Override
            public void onCancel() {
                if (PackageDetail.this.adapter.getDownloadWorker() != null) {
                    PackageDetail.this.adapter.getDownloadWorker().cancelFetch();
                }
            }
        });
        // Must follow the DAO and IabHelper setup above, since bindPackage reads the package
        // through the one and hands the other to the adapter.
        bindPackage();
    }

    private void bindPackage() {
        // A missing extra reads package id 0.
        this.item = this.packageDAO.getPackage(getIntent().getIntExtra("package_id", 0));
        ((TextView) findViewById(R.id.package_name)).setText(this.item.getTitle());
        ((TextView) findViewById(R.id.package_price)).setText(this.item.getPrice());
        ((TextView) findViewById(R.id.package_description)).setText(this.item.getDescription());
        // The picture is the meta file DownloadMetaFileWorker saved; none yet shows nothing.
        ((ImageView) findViewById(R.id.package_image)).setImageBitmap(BitmapFactory.decodeFile(this.item.getSkuId()));

        Button buyButton = (Button) findViewById(R.id.btn_buy);
        buyButton.setTypeface(SaveData.getInstance(this).getTypeface());
        // Status 0, 1 or 2 picks the label and background. Any other value leaves the button's
        // current text and background.
        switch (this.item.getPurchaseStatus()) {
        case 0:
            buyButton.setText(getString(R.string.buy));
            buyButton.setBackgroundResource(R.drawable.buy_btn);
            break;
        case 1:
            buyButton.setText(getString(R.string.download));
            buyButton.setBackgroundResource(R.drawable.down_btn);
            break;
        case 2:
            buyButton.setText(getString(R.string.use));
            buyButton.setBackgroundResource(R.drawable.use_btn);
            break;
        }
        // The button acts as the buy button of a PackageAdapter row over this one package, whose
        // position there is 2.
        this.adapter = new PackageAdapter(this, Arrays.asList(this.item), null, null, this.packageDAO);
        // The adapter launches purchases through this helper, so onActivityResult must pass
        // results to this same instance.
        this.adapter.setIabHelper(this.iabHelper);
        buyButton.setTag(2);
        buyButton.setOnClickListener(this.adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 333 is the purchase screen started by PackageAdapter.
        if (!this.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so this screen takes worker messages back from whichever screen
        // held them.
        MessengerSingleton.getInstance().setHandler(this.handler);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it is still this screen's handler, so a screen that registered its own
        // handler meanwhile keeps it. This comes before the DAO closes because the handler's
        // callbacks write through packageDAO.
        if (MessengerSingleton.getInstance().getHandler() == this.handler) {
            MessengerSingleton.getInstance().setHandler(null);
        }
        this.packageDAO.close();
        super.onDestroy();
    }

    /**
     * Drives the progress dialog of a download started from this screen.
     */
    private class DownloadHandler extends ProcessHandler {

        @Override
        public void onStart() {
            progressDialog.setLeftLabel(getString(R.string.download_displayname));
            progressDialog.setLeftText(item.getTitle());
            progressDialog.show();
        }

        /**
         * The package is installed: it is marked in use (2).
         */
        @Override
        public void onInstalled() {
            // Status 2 is stored before bindPackage, which re-reads the package from the table and
            // so shows the use button.
            item.setPurchaseStatus(2);
            packageDAO.updatePackage(item);
            progressDialog.dismiss();
            bindPackage();
        }

        /**
         * 14: a package picture arrived.
         */
        @Override
        public void onPictureDownloaded(int packageId) {
            // The picture is applied only when the reported id equals this item's group id. The
            // new path is re-read from the table, not taken from the message.
            if (packageId == item.getGroupId()) {
                item.setSkuId(packageDAO.getPackage(packageId).getSkuId());
                ((ImageView) findViewById(R.id.package_image)).setImageBitmap(BitmapFactory.decodeFile(item.getSkuId()));
            }
        }

        /**
         * 16: the download or install failed; the worker shows why.
         */
        @Override
        public void onFailed() {
            progressDialog.dismiss();
            adapter.resetDownloading(false);
        }

        /**
         * 18: the download or install was cancelled.
         */
        @Override
        public void onCancelled() {
            progressDialog.dismiss();
            adapter.resetDownloading(false);
        }

        /**
         * 19: the download is in and its import starts; the dialog stays until 13.
         */
        @Override
        public void onImportStarted() {
        }
    }
}
