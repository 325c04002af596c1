/*
 * Pairs a package entity with its PackageDAO. The no-argument constructor leaves both fields null,
 * and the getters return the fields as stored.
 */
package vellania.com.cms.lib;

import vellania.com.alarmclock.model.PackageDAO;

public class DownloadFileInfo {
	
	private vellania.com.entity.Package packageInfo;
	private PackageDAO packageDAO;
	
	public DownloadFileInfo() {
		
	}

	public DownloadFileInfo(vellania.com.entity.Package packageInfo, PackageDAO packageDAO) {
		this.packageInfo = packageInfo;
		this.packageDAO = packageDAO;
	}

	public final vellania.com.entity.Package getPackageInfo() { return packageInfo; 		}
	public final PackageDAO getPackageDAO() { 	return packageDAO; 		}
}
