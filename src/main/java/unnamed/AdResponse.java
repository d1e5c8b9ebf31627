package unnamed;

/**
 * Ad entry information.
 */
public final class AdResponse {
	private int type;
	private com.mobfox.sdk.t request;
	private int width;
	private int height;
	private String text;
	private String url;
	private AdFormat format;
	private String title;
	private boolean clicked;
	private boolean loaded;
	/**
	 * @return ad height.
	 */
	public final int getHeight() {
		return height;
	}
	/**
	 * @return ad width.
	 */
	public final int getWidth() {
		return width;
	}
	/**
	 * @return ad request.
	 */
	public final com.mobfox.sdk.t getRequest() {
		return request;
	}
	/**
	 * @param request the request to set.
	 */
	public final void setRequest(com.mobfox.sdk.t request) {
		this.request = request;
	}
	/**
	 * @param width the width to set.
	 */
	public final void setWidth(int width) {
		this.width = width;
	}
	/**
	 * @param height the height to set.
	 */
	public final void setHeight(int height) {
		this.height = height;
	}
	/**
	 * @return the url.
	 */
	public final String getUrl() {
		return url;
	}
	/**
	 * @param url the url to set.
	 */
	public final void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @return the format.
	 */
	public final AdFormat getFormat() {
		return format;
	}
	/**
	 * @param format the format to set.
	 */
	public final void setFormat(AdFormat format) {
		this.format = format;
	}
	/**
	 * @return the title.
	 */
	public final String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set.
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return ad type.
	 */
	public final int getType() {
		return type;
	}
	/**
	 * @param type the ad type to set.
	 */
	public final void setType(int type) {
		this.type = type;
	}
	/**
	 * Set click.
	 * @param clicked the clicked to set.
	 */
	public final void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
	/**
	 * load status.
	 * @return boolean
	 */
	public final boolean isLoaded() {
		return loaded;
	}
	/**
	 * Set loaded status.
	 * @param loaded the loaded to set.
	 */
	public final void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	
	public final String getText() {
		return text;
	}
	
	public final void setText(String text) {
		this.text = text;
	}
	
	@Override
	public final String toString() {
		return StringResources.translate("") + type + StringResources.translate("") + request
				+ StringResources.translate("") + width + StringResources.translate("") + height
				+ StringResources.translate("") + text + StringResources.translate("") + url
				+ StringResources.translate("") + format + StringResources.translate("") + title
				+ StringResources.translate("") + null + StringResources.translate("") + clicked
				+ StringResources.translate("") + loaded + "]";
	}
}
