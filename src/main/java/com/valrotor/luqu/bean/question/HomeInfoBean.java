/*
 * Serves as both a holder and its items: Banners and Blocks are lists of HomeInfoBean, kept
 * alongside the flat fields ImageUrl, Link, BlockId, BlockName, BlockIcon and Tags. Each accessor
 * reads or writes one field with no checks.
 */
package com.valrotor.luqu.bean.question;

import com.valrotor.luqu.bean.BaseEntity;

import java.util.List;

public class HomeInfoBean extends BaseEntity {

    /**
     * Tips is the only field with a non-null default, the empty string. The other Strings and Tags
     * start null, and Banners and Blocks are explicitly null, so the list getters need a null
     * check before iteration.
     */
    private String Tips = "";

    private String ImageUrl;
    private String Link;
    private List<HomeInfoBean> Banners = null;
    private List<HomeInfoBean> Blocks = null;
    private String BlockId;
    private String BlockName;
    private String BlockIcon;
    private List<String> Tags;


    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public List<HomeInfoBean> getBanners() {
        return Banners;
    }

    public void setBanners(List<HomeInfoBean> banners) {
        Banners = banners;
    }

    public List<HomeInfoBean> getBlocks() {
        return Blocks;
    }

    public void setBlocks(List<HomeInfoBean> blocks) {
        Blocks = blocks;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getBlockId() {
        return BlockId;
    }

    public void setBlockId(String BlockId) {
        this.BlockId = BlockId;
    }

    public String getBlockName() {
        return BlockName;
    }

    public void setBlockName(String BlockName) {
        this.BlockName = BlockName;
    }

    public String getBlockIcon() {
        return BlockIcon;
    }

    public void setBlockIcon(String BlockIcon) {
        this.BlockIcon = BlockIcon;
    }
}
