/*
 * Parses the OCR engine's XML result into card-level integers and a list of RecoItem entries, then
 * crops a face bitmap from the source image when one item carries a face rectangle. parseCardXml
 * must run first, because joinOcrTexts, toString and writeToParcel only read what it stored. A
 * Parcel carries the four leading integers and the item list; occlusion, the rectangle and the
 * bitmaps are not written.
 */
package dalravex.exocrengine;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 实现了对OCR引擎识别返回结果的XML文件的解析和组织，并提供本地调试输出功能
 * 具体结果可包括图片、每个字段的OCR文字和对应的图片区域
 */
@SuppressWarnings("unused")
public class CardInfo implements Parcelable {

	//卡证类型ID
	public int cardTypeId = 0;
	//证件类型，即多面识别PageType字段
	public int pageType = 0;
	
	/**
	 * Overwritten only when the root element carries the attribute, so a reused instance otherwise
	 * keeps the value from an earlier parse.
	 */
	public int extractImageMode = 0;
	
	/**
	 * Like extractImageMode, this is set only when its optional attribute is present.
	 */
	public int boundaryOoi = 0;
	//遮挡类型
	public int occlusion = 0;
	//OCR识别结果文字项
	public ArrayList<RecoItem> items = new ArrayList<RecoItem>();
	//提取的头像图片，无法提取时为null
	public Bitmap faceImage;
	//记录人脸区域，OCR返回结果中携带人脸区域时才有效
	public Rect faceRect;
	//原始的图像
	public Bitmap sourceImage;
	// 预览图
	public Bitmap previewImage;
    //遍历OCR识别结果并连接全部识别到的字段
    public String joinOcrTexts(){
        // Every text is followed by a newline, so items "A" and "B" give "A\nB\n", and an empty
        // list gives "".
        StringBuilder result = new StringBuilder();
        for (RecoItem item : items) {
            result.append(item.ocrText).append("\n");
        }
        return result.toString();
    }
	//解析XML格式的卡证识别结果
	public boolean parseCardXml(String xml, Bitmap sourceImage, Bitmap preImage) {
		if (this.sourceImage != null) {
			this.sourceImage = null;
		}
		this.sourceImage = sourceImage;
		this.previewImage = preImage;
		// Cleared so that a result with no face item cannot leave the rectangle from an earlier
		// parse behind.
		this.faceRect = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		Document dt;
		Element root;
		try {
			db = dbf.newDocumentBuilder();
			// The XML string is encoded to GBK bytes before the DOM parser reads it.
			dt = db.parse(new ByteArrayInputStream(xml.getBytes("gbk")));
			root = dt.getDocumentElement();
			// The root name is compared without case; any other root fails, even though both
			// images have already been stored above.
			if (root.getNodeName().compareToIgnoreCase("CARD") != 0) {
				return false;
			}
			// cardtypeid and pagetype are required: a missing attribute or a non-integer value
			// throws, and the catch below returns false.
			String tmp = root.getAttributes().getNamedItem("cardtypeid").getNodeValue();
			this.cardTypeId = Integer.parseInt(tmp);
			tmp = root.getAttributes().getNamedItem("pagetype").getNodeValue();
			this.pageType = Integer.parseInt(tmp);
			if (root.getAttributes().getNamedItem("boundaryooi") != null){
				tmp = root.getAttributes().getNamedItem("boundaryooi").getNodeValue();
				this.boundaryOoi = Integer.parseInt(tmp);
			}
			if (root.getAttributes().getNamedItem("extractimagemode") != null) {
				tmp = root.getAttributes().getNamedItem("extractimagemode").getNodeValue();
				this.extractImageMode = Integer.parseInt(tmp);
			}
			// The occlusion attribute is read, and then required, only for card type 1000.
			if (cardTypeId == 1000){
				tmp = root.getAttributes().getNamedItem("occlusion").getNodeValue();
				this.occlusion = Integer.parseInt(tmp);
			}
			NodeList nodeList = root.getChildNodes();
			if (nodeList.getLength() < 1) return false;
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				if (node.getNodeName().compareToIgnoreCase("CONTENT") == 0) {
					// Items are cleared at each CONTENT element, so only the last CONTENT
					// survives; with no CONTENT at all, items from an earlier parse stay in the
					// list.
					items.clear();
					NodeList contentNodes = node.getChildNodes();
					for (int j = 0; j < contentNodes.getLength(); j++) {
						Node contentNode = contentNodes.item(j);
						if (contentNode.getNodeName().compareToIgnoreCase("OCRItem") == 0){
							RecoItem rItem = new RecoItem();
							// Each OCRItem must carry ItemID, KeyWord, OCRText and rect, or
							// parsing fails part way with the items added so far kept.
							tmp = contentNode.getAttributes().getNamedItem("ItemID").getNodeValue();
							rItem.itemId = Integer.parseInt(tmp);
							rItem.keyWord = contentNode.getAttributes().getNamedItem("KeyWord").getNodeValue();
							rItem.ocrText = contentNode.getAttributes().getNamedItem("OCRText").getNodeValue();
							rItem.rect = contentNode.getAttributes().getNamedItem("rect").getNodeValue();
							items.add(rItem);
							if (rItem.keyWord.equals("人脸区域")){
								// The rect text is read as left,top,right,bottom; "10,20,110,140"
								// gives a Rect 100 wide and 120 high.
								String[] rects = rItem.rect.split(",");
								faceRect = new Rect(Integer.parseInt(rects[0]), Integer.parseInt(rects[1]), 
										Integer.parseInt(rects[2]), Integer.parseInt(rects[3]));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse or format failure ends here without cropping, so faceImage keeps its
			// earlier value.
			return false;
		}
		// 提取头像
		faceImage = null;
		if (this.sourceImage != null && faceRect != null) {
			try {
				// createBitmap throws if the rectangle reaches outside the source bitmap; that
				// leaves faceImage null while the parse still reports success.
				faceImage = Bitmap.createBitmap(this.sourceImage, faceRect.left, faceRect.top, faceRect.width(), faceRect.height());
			} catch (Exception e) {
				faceImage = null;
			}
		}
		return true;
	}
	//获取卡证信息的字符串
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("boundAryooi" + this.boundaryOoi + "\n");
		sb.append("extractImageMode" + this.extractImageMode + "\n");
		sb.append("CardType:" + this.cardTypeId + ", PageType:" + pageType + "\n");
		sb.append("ItemCount:" + items.size() + "\n");
		for (RecoItem item : items) {
			sb.append("ItemID:" + item.itemId + ", KeyWord:" + item.keyWord + ", OCRText:" + item.ocrText + "\n");
		}
		return sb.toString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in the Parcel constructor: type, page type,
		// boundaryOoi, extractImageMode, then items.
		dest.writeInt(this.cardTypeId);
		dest.writeInt(this.pageType);
		dest.writeInt(this.boundaryOoi);
		dest.writeInt(this.extractImageMode);
		dest.writeList(this.items);
	}
	
	public CardInfo(){}
	
	public CardInfo(Parcel in){
		this.cardTypeId = in.readInt();
		this.pageType = in.readInt();
		this.boundaryOoi = in.readInt();
		this.extractImageMode = in.readInt();
		// Items are rebuilt with RecoItem's class loader, so RecoItem must be a type that
		// writeList can store.
		this.items = in.readArrayList(RecoItem.class.getClassLoader());
	}

	public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator<CardInfo>() {

		@Override
		public CardInfo createFromParcel(Parcel source) {
			return new CardInfo(source);
		}

		@Override
		public CardInfo[] newArray(int size) {
			return new CardInfo[size];
		}

	};
	
}
