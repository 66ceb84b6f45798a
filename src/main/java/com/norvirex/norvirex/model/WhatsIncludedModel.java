/*
 * Holds a set of labels and text lines read by Gson from JSON keys such as header_text, button_1
 * and the two accordian titles, plus two string lists under batting and bowling. It passes between
 * Android components as a Parcelable. writeToParcel emits both lists first, then the two text
 * lines as tagged values, then the remaining seven strings. The Parcel constructor reads them back
 * in that same sequence.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WhatsIncludedModel implements Parcelable {

  /**
   * Android locates this field by its exact name CREATOR to rebuild instances from a parcel and to
   * size typed arrays.
   */
  public static final Creator<WhatsIncludedModel> CREATOR = new Creator<WhatsIncludedModel>() {
    @Override
    public WhatsIncludedModel createFromParcel(Parcel in) {
      return new WhatsIncludedModel(in);
    }

    @Override
    public WhatsIncludedModel[] newArray(int size) {
      return new WhatsIncludedModel[size];
    }
  };
  @SerializedName("accordian1_title")
  @Expose
  private String accordian1Title;
  @SerializedName("accordian2_title")
  @Expose
  private String accordian2Title;
  @SerializedName("title_1")
  @Expose
  private String title1;
  @SerializedName("title_2")
  @Expose
  private String title2;
  /**
   * Both lists start null and stay null after Gson parsing when their JSON key is absent. As a
   * result, getBatting and getBowling can return null for objects that never went through a
   * parcel.
   */
  @SerializedName("batting")
  @Expose
  private List<String> batting = null;
  @SerializedName("bowling")
  @Expose
  private List<String> bowling = null;
  @SerializedName("text_line_1")
  @Expose
  private String textLine1;
  @SerializedName("text_line_2")
  @Expose
  private String textLine2;
  @SerializedName("header_text")
  @Expose
  private String headerText;
  @SerializedName("button_1")
  @Expose
  private String button1;
  @SerializedName("button_2")
  @Expose
  private String button2;

  /**
   * Every field crosses the parcel. The read order must match writeToParcel.
   */
  protected WhatsIncludedModel(Parcel in) {
    // readList fills an existing list, so the targets must not be null
    this.batting = new ArrayList<>();
    // A null list written by writeList comes back here as an empty list, not null, because
    // readList finds no elements to add.
    in.readList(this.batting, String.class.getClassLoader());
    this.bowling = new ArrayList<>();
    in.readList(this.bowling, String.class.getClassLoader());
    // The text lines go through readValue because writeToParcel used writeValue for them. Reading
    // them with readString would misread the type tag.
    textLine1 = (String) in.readValue(String.class.getClassLoader());
    textLine2 = (String) in.readValue(String.class.getClassLoader());
    // The last seven fields are plain strings read in the order they were written, and readString
    // returns null wherever null was written.
    headerText = in.readString();
    button1 = in.readString();
    button2 = in.readString();
    accordian1Title = in.readString();
    accordian2Title = in.readString();
    title1 = in.readString();
    title2 = in.readString();
  }

  /**
   * Gson and callers use this constructor, and all fields start null, including both lists.
   */
  public WhatsIncludedModel() {
  }

  public List<String> getBatting() {
    return batting;
  }

  public void setBatting(List<String> batting) {
    this.batting = batting;
  }

  public List<String> getBowling() {
    return bowling;
  }

  public void setBowling(List<String> bowling) {
    this.bowling = bowling;
  }

  public String getTextLine1() {
    return textLine1;
  }

  public void setTextLine1(String textLine1) {
    this.textLine1 = textLine1;
  }

  public String getTextLine2() {
    return textLine2;
  }

  public void setTextLine2(String textLine2) {
    this.textLine2 = textLine2;
  }

  public String getHeaderText() {
    return headerText;
  }

  public void setHeaderText(String headerText) {
    this.headerText = headerText;
  }

  public String getButton1() {
    return button1;
  }

  public void setButton1(String button1) {
    this.button1 = button1;
  }

  public String getButton2() {
    return button2;
  }

  public void setButton2(String button2) {
    this.button2 = button2;
  }

  public String getAccordian1Title() {
    return accordian1Title;
  }

  public void setAccordian1Title(String accordian1Title) {
    this.accordian1Title = accordian1Title;
  }

  public String getAccordian2Title() {
    return accordian2Title;
  }

  public void setAccordian2Title(String accordian2Title) {
    this.accordian2Title = accordian2Title;
  }

  public String getTitle1() {
    return title1;
  }

  public void setTitle1(String title1) {
    this.title1 = title1;
  }

  public String getTitle2() {
    return title2;
  }

  public void setTitle2(String title2) {
    this.title2 = title2;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeList records the size and then each element with a type tag, and a null list is written
    // as size -1.
    dest.writeList(batting);
    dest.writeList(bowling);
    dest.writeValue(textLine1);
    dest.writeValue(textLine2);
    dest.writeString(headerText);
    dest.writeString(button1);
    dest.writeString(button2);
    dest.writeString(accordian1Title);
    dest.writeString(accordian2Title);
    dest.writeString(title1);
    dest.writeString(title2);
  }

  /**
   * 0 signals that nothing written above is a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
