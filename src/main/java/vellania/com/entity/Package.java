/*
 * Holds one package's data, matching the package table's columns plus productId and metaText. The
 * JSON constructor fills the id, title, description and dates, and picks the first meta file with
 * an image extension and the first positive meta_text. Store and local fields such as sku,
 * receipt, zip name, image path, group and purchase status come only through the setters.
 */
package vellania.com.entity;

import vellania.com.util.CommonUtil;
import vellania.com.util.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Package {
	private String skuId;
	private String receiptId;
	
	//data of package
	private String productId;
	private String title;
	private String description;
	private String price;
	
	/**
	 * These local names and paths are never read from JSON and stay null until their setters run.
	 */
	private String zipName;
	private String imagePath;
	private String metaFileName;
	/**
	 * Stays 0 unless the JSON constructor finds a meta_text value or setMetaText is called.
	 */
	private int metaText;
	
	private String createDate;
	private String updateDate;
	private String publishDate;
	
	private int groupId;
	/**
	 * Left at 0 by both constructors, which matches the table's default for purchase_status.
	 */
	private int purchaseStatus;
	
	public Package() {
	}

	public Package(JSONObject jsonObj) {
		// Missing string keys are handled by CommonUtil.getStringOrEmpty. description is read from
		// the "note" key.
		this.productId = CommonUtil.getStringOrEmpty(jsonObj, "product_id");
		this.title = CommonUtil.getStringOrEmpty(jsonObj, "title");
		this.description = CommonUtil.getStringOrEmpty(jsonObj, "note");
		this.createDate = CommonUtil.getStringOrEmpty(jsonObj, "create_date");
		this.updateDate = CommonUtil.getStringOrEmpty(jsonObj, "update_date");
		this.publishDate = CommonUtil.getStringOrEmpty(jsonObj, "publish_date");
		try {
			if (jsonObj.has("meta_files")) {
				JSONArray metaFileArray = jsonObj.getJSONArray("meta_files");
				for (int index = 0; index < metaFileArray.length(); ++index) {
					// Stops at the first file whose extension matches an entry of
					// Constants.imageExtensions, ignoring case; for files a.txt, b.PNG and c.jpg
					// with png listed, metaFileName becomes b.PNG.
					if (metaFileName != null) {
						break;
					}
					JSONObject metaFileObj = metaFileArray.getJSONObject(index);
					String fileName = CommonUtil.getStringOrEmpty(metaFileObj, "file_name");
					String ext = CommonUtil.getFileExtension(fileName);
					for (String imageExt : Constants.imageExtensions) {
						if (ext.equalsIgnoreCase(imageExt)) {
							metaFileName = fileName;
							break;
						}
					}
				}
			}
			
			if (jsonObj.has("meta_texts")) {
				JSONArray metaTextArray = jsonObj.getJSONArray("meta_texts");
				for (int index = 0; index < metaTextArray.length(); ++index) {
					// Keeps the first positive value: for meta_text values 0, 3, 7 it stores 0,
					// then 3, then stops with 3. A zero or negative entry is overwritten by the
					// next one.
					if (metaText > 0) {
						break;
					}
					metaText = metaTextArray.getJSONObject(index).getInt("meta_text");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final int getPurchaseStatus() {
		return purchaseStatus;
	}
	
	public final void setPurchaseStatus(int purchaseStatus) {
		this.purchaseStatus = purchaseStatus;
	}
	
	public final void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	public final int getMetaText() {
		return metaText;
	}
	
	public final void setMetaText(int metaText) {
		this.metaText = metaText;
	}
	
	public final void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}
	
	public final String getImagePath() {
		return imagePath;
	}
	
	public final void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	public final void setMetaFileName(String metaFileName) {
		this.metaFileName = metaFileName;
	}
	
	public final String getReceiptId() {
		return receiptId;
	}
	
	public final void setZipName(String zipName) {
		this.zipName = zipName;
	}
	
	public final String getMetaFileName() {
		return metaFileName;
	}
	
	public final void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
	public final String getZipName() {
		return zipName;
	}
	
	public final void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	
	public final int getGroupId() {
		return groupId;
	}
	
	public final void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	
	public final String getCreateDate() {
		return createDate;
	}
	
	public final void setProductId(String productId) {
		this.productId = productId;
	}
	
	public final String getUpdateDate() {
		return updateDate;
	}
	
	public final void setDescription(String description) {
		this.description = description;
	}
	
	public final String getPublishDate() {
		return publishDate;
	}
	
	public final void setSkuId(String skuId) {
		this.skuId = skuId;
	}
	
	public final String getProductId() {
		return productId;
	}
	
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final String getDescription() {
		return description;
	}
	
	public final void setPrice(String price) {
		this.price = price;
	}
	
	public final String getSkuId() {
		return skuId;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final String getPrice() {
		return price;
	}
}
