/*
 * Refreshes the stored banner list once, on its own thread, for the weather city number kept in
 * preferences, then downloads any banner images not yet on disk and tells listeners when the set
 * of banners changed. Fetched entries are matched against the repository by image name: matched
 * rows are kept, unmatched stored rows are deleted, and only new entries are saved. The service's
 * bannerFiles is then rebuilt from the repository and compared with previousBannerFiles, which
 * keeps the last set announced by broadcast. Nothing runs without a network or when the banner
 * response is empty or one of the sentinel bodies.
 */
package com.zalrovio.frm.update;

import android.content.Intent;

import com.zalrovio.entity.Banner;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.FileUtil;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class BannerSyncThread extends Thread {
    final SysUpdateService service;

    private BannerSyncThread(SysUpdateService sysUpdateService) {
        this.service = sysUpdateService;
    }

    BannerSyncThread(SysUpdateService sysUpdateService, byte b) {
        this(sysUpdateService);
    }

    @Override
    public final void run() {
        super.run();
        if (CommonUtils.isNetworkAvailable(this.service)) {
            String weatherCityNo = this.service.getWeatherCityNo();
            List<Banner> arrayList = new ArrayList<Banner>();
            String banner = this.service.remoteApi.getBanner(weatherCityNo);
            // An empty body, "-1", "anyType{}" and "{}" all count as no data, and then the stored
            // banners are left untouched.
            if (!StringUtils2.isEmpty(banner) && !"-1".equals(banner) && !"anyType{}".equals(banner) && !"{}".equals(banner)) {
                List<HashMap> parseJsonArray = (List<HashMap>) JsonUtil.parseJsonArray(banner);
                // Each JSON object becomes a Banner carrying only img and url from the response,
                // with state 0, an empty description and the current time.
                for (HashMap hashMap : parseJsonArray) {
                    Banner banner2 = new Banner();
                    banner2.setAddTime(TimeUtil.currentTime());
                    banner2.setImg((String) hashMap.get("img"));
                    banner2.setDescription("");
                    banner2.setState(0);
                    banner2.setUrl((String) hashMap.get("url"));
                    arrayList.add(banner2);
                }
                List<Banner> all = this.service.bannerRepository.getAll();
                List<String> arrayList2 = new ArrayList<String>();
                int size = arrayList.size();
                // For each stored banner, this looks for the first fetched entry with the same
                // img. Example: stored [a, b] and fetched [b, c] puts a in the delete list and
                // removes b from the fetched list, so only c is saved.
                for (Banner banner3 : all) {
                    String img = banner3.getImg();
                    boolean z = false;
                    int i = 0;
                    while (true) {
                        if (i >= size) {
                            break;
                        } else if (img.equals(arrayList.get(i).getImg())) {
                            z = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (z) {
                        // Removing the match keeps it from being saved twice, and size is re-read
                        // so the search bound follows the shorter list. A second stored row with
                        // the same img then finds no match and is queued for deletion.
                        arrayList.remove(i);
                        size = arrayList.size();
                    } else {
                        arrayList2.add(img);
                    }
                }
                if (arrayList2.size() > 0) {
                    this.service.bannerRepository.deleteByImg(arrayList2);
                }
                // At this point arrayList holds only the fetched entries that had no stored
                // counterpart.
                this.service.bannerRepository.saveAll(arrayList);
                List<Banner> all2 = this.service.bannerRepository.getAll();
                // bannerFiles is rebuilt from the repository after the save, so it lists every
                // stored row and not just this response.
                this.service.bannerFiles.clear();
                for (Banner next : all2) {
                    String img2 = next.getImg();
                    this.service.bannerFiles.add(img2);
                    // An image is requested from the server only when no file with that name
                    // exists in the banner folder.
                    if (!FileUtil.fileExists(new StringBuilder(String.valueOf("/mnt/sdcard/.zalrovio/banner/")).append(img2).toString())) {
                        String bannerImg = this.service.remoteApi.getBannerImg(img2);
                        if (!StringUtils2.isEmpty(bannerImg) && !"-1".equals(bannerImg) && !"anyType{}".equals(bannerImg) && !"{}".equals(bannerImg)) {
                            // The image response is a JSON object keyed by the image name, and its
                            // value is the Base64 data that saveBannerImage decodes.
                            String str = (String) JsonUtil.jsonToMap(bannerImg).get(img2);
                            if (!StringUtils2.isEmpty(str)) {
                                SysUpdateService.saveBannerImage(img2, str);
                            }
                        }
                    }
                }
                // With no stored banners, nothing is compared or broadcast, and
                // previousBannerFiles keeps its old contents.
                if (this.service.bannerFiles.size() > 0) {
                    boolean z2 = false;
                    if (this.service.previousBannerFiles.size() > 0) {
                        // With equal sizes, a change means some current name is missing from the
                        // previous list. Example: previous [a, b] and current [b, c] fails on c,
                        // so the lists are swapped and a broadcast follows.
                        if (this.service.bannerFiles.size() == this.service.previousBannerFiles.size()) {
                            Iterator<String> it = this.service.bannerFiles.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                } else if (!this.service.previousBannerFiles.contains(it.next())) {
                                    z2 = true;
                                    break;
                                }
                            }
                            if (z2) {
                                this.service.previousBannerFiles.clear();
                                this.service.previousBannerFiles.addAll(this.service.bannerFiles);
                            }
                        } else {
                            this.service.previousBannerFiles.clear();
                            this.service.previousBannerFiles.addAll(this.service.bannerFiles);
                            z2 = true;
                        }
                    } else {
                        this.service.previousBannerFiles.clear();
                        this.service.previousBannerFiles.addAll(this.service.bannerFiles);
                        z2 = true;
                    }
                    // "update.banner" is sent only when the announced set was replaced above.
                    if (z2) {
                        Intent intent = new Intent();
                        intent.setAction("update.banner");
                        this.service.sendBroadcast(intent);
                    }
                }
            }
        }
    }
}
