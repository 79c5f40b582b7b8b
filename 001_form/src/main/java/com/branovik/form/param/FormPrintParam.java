/*
 * Holds the arguments of a form print-button request, described for Swagger. The required flag on
 * id and fileId only marks the API documentation; nothing in this class checks it. The optional
 * process ids and boData start as empty strings, so a request that omits them yields empty
 * strings, never null.
 */
package com.branovik.form.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "表单套打按钮套打参数")
public class FormPrintParam {

    @ApiModelProperty(name="id",notes="模板id",required = true)
    private String id;

    @ApiModelProperty(name="fileId",notes="模板文件id",required = true)
    private String fileId;

    @ApiModelProperty(name="defId",notes="流程定义id")
    private  String defId="";

    @ApiModelProperty(name="nodeId",notes="节点id")
    private  String nodeId="";

    @ApiModelProperty(name="procInstId",notes="实例id")
    private  String procInstId="";

    /**
     * A primitive boolean cannot be null, so an absent value keeps the initial true and the
     * request is treated as a preview.
     */
    @ApiModelProperty(name="preview",notes="是否预览")
    private  boolean preview=true;

    /**
     * Per its notes, this arrives Base64 encoded; the class stores the encoded text unchanged and
     * never decodes it.
     */
    @ApiModelProperty(name="boData",notes="bo数据（base64编码后）")
    private  String boData="";

    /**
     * It has no initializer, unlike the other optional strings, so an unset print type stays null,
     * the case the notes map to the template file's own type.
     */
    @ApiModelProperty(name="printType",notes="打印类型，为空时默认以套打模板文件类型一致", example = "pdf")
    private String printType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getDefId() {
        return defId;
    }

    public void setDefId(String defId) {
        this.defId = defId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public String getBoData() {
        return boData;
    }

    public void setBoData(String boData) {
        this.boData = boData;
    }

    public String getPrintType() {
        return printType;
    }

    public void setPrintType(String printType) {
        this.printType = printType;
    }
}
