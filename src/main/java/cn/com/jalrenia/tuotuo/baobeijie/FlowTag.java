/*
 * Data carried by each FlowView: its sequential id, the column width it is drawn at, and the
 * BaoBei product it shows.
 */
package cn.com.jalrenia.tuotuo.baobeijie;

public class FlowTag {

    public final int what = 1;
    private int flowId;
    private int itemWidth;
    private BaoBei bb;
    
    public BaoBei getBb() {
        return bb;
    }
    public int getFlowId() {
        return flowId;
    }
    public int getItemWidth() {
        return itemWidth;
    }
    public void setBb(BaoBei bb) {
        this.bb = bb;
    }
    public void setFlowId(int flowId) {
        this.flowId = flowId;
    }
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

}
