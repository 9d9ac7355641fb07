/*
 * Plain data holder for one stand. Each field has a getter and setter that store and return the
 * value as given, with no validation or copying. Three static lists hold stand collections shared
 * by every caller, and the pager presenter reads them directly.
 */
package com.raldalix.freehour.freshers.stands;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Stand {

    /**
     * Static and mutable, so any code can add to or replace these lists. StandsPresenter keeps a
     * reference to whichever list it selects. Items added to that same list show up in the
     * presenter, but replacing the list here is not seen by a presenter that already holds the old
     * one.
     */
    public static List<Stand> stands = new ArrayList<>();
    public static List<Stand> giveaways = new ArrayList<>();
    public static List<Stand> upcomingStands = new ArrayList<>();

    private String color;
    private String cover;
    private Date date;
    private String description;
    /**
     * This field, featured and order are boxed and stay null until set, so unboxing a getter's
     * result into boolean or int throws NullPointerException.
     */
    private Boolean isFavourite;
    private Boolean featured;
    private String full;
    private String image;
    private ArrayList<String> links;
    private String location;
    private String logo;
    private String objectId;
    private Integer order;
    private String school;
    private String socialMediaLink;
    private String socialMediaLinkTitle;
    private String subtitle;
    private String thirdLink;
    private String thirdLinkTitle;
    private String title;
    private String websiteLink;
    private String websiteLinkTitle;

    public String getColor() {
        return color;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns the stored Date itself; Date is mutable, so changing the returned object changes
     * this stand's date.
     */
    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The getter and setter drop the is prefix of the isFavourite field.
     */
    public Boolean getFavourite() {
        return isFavourite;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public String getFull() {
        return full;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the stored list itself, so callers that add or remove links change this stand's
     * links.
     */
    public ArrayList<String> getLinks() {
        return links;
    }

    public String getLocation() {
        return location;
    }

    public String getLogo() {
        return logo;
    }

    public String getObjectId() {
        return objectId;
    }

    public Integer getOrder() {
        return order;
    }

    public String getSchool() {
        return school;
    }

    public String getSocialMediaLink() {
        return socialMediaLink;
    }

    public String getSocialMediaLinkTitle() {
        return socialMediaLinkTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThirdLink() {
        return thirdLink;
    }

    public String getThirdLinkTitle() {
        return thirdLinkTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public String getWebsiteLinkTitle() {
        return websiteLinkTitle;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Stores the caller's Date object, so later changes the caller makes to it alter this stand.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Keeps the caller's list; later changes the caller makes to it show through getLinks.
     */
    public void setLinks(ArrayList<String> links) {
        this.links = links;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSocialMediaLink(String socialMediaLink) {
        this.socialMediaLink = socialMediaLink;
    }

    public void setSocialMediaLinkTitle(String socialMediaLinkTitle) {
        this.socialMediaLinkTitle = socialMediaLinkTitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThirdLink(String thirdLink) {
        this.thirdLink = thirdLink;
    }

    public void setThirdLinkTitle(String thirdLinkTitle) {
        this.thirdLinkTitle = thirdLinkTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
    }

    public void setWebsiteLinkTitle(String websiteLinkTitle) {
        this.websiteLinkTitle = websiteLinkTitle;
    }

}
