/*
 * Static helpers that pass list and PDF requests to two background services, along with the
 * caller's activity and ResultReceiver. List fetches call
 * WebserviceConsumerService.startRESTAction with the base URI and a path part built by joining
 * strings. PDF fetches call FileDownloaderService.startAction with the base URI plus the file name
 * as the source, and a local path from Constants as the target. The class keeps no state, so its
 * methods can be called in any order.
 */
package org.zenmeto.supporting_modules.stiko_webservices;

import android.app.Activity;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.network.FileDownloaderService;
import org.zenmeto.supporting_modules.utils.network.WebserviceConsumerService;

public class StikoWebserviceManager
{
    public static void fetchFAQList(String baseURI, String language, String outletString, Activity fragment,
            ResultReceiver resultReceiver)
    {
        // The path part is the language with outletString appended and no separator between them,
        // so "de" and "/list" give "de/list".
        WebserviceConsumerService.startRESTAction(fragment, resultReceiver, baseURI, language + outletString);
    }

    public static void fetchFachInfoList(String baseURI, String language, String outletString, Activity fragment,
            ResultReceiver resultReceiver)
    {
        WebserviceConsumerService.startRESTAction(fragment, resultReceiver, baseURI, language + outletString);
    }

    public static void fetchRatgeberList(String baseURI, String outletString, Activity fragment,
            ResultReceiver resultReceiver)
    {
        WebserviceConsumerService.startRESTAction(fragment, resultReceiver, baseURI, outletString);
    }

    public static void fetchRatgeberMultiTocList(String baseURI, String outletString, Activity fragment,
            ResultReceiver resultReceiver)
    {
        WebserviceConsumerService.startRESTAction(fragment, resultReceiver, baseURI, outletString);
    }

    public static void fetchFachInfoPdfFile(String baseURI, Activity activity, ResultReceiver resultReceiver,
            String pdfName)
    {
        // The source is the plain join of baseURI and pdfName, so "base/" and "a.pdf" give
        // "base/a.pdf". The cast to AppCompatActivity throws ClassCastException for any other
        // Activity subclass.
        FileDownloaderService.startAction(activity, baseURI + pdfName,
                Constants.getFachInfoPDFFilePath((AppCompatActivity) activity, pdfName), resultReceiver);
    }

    public static void fetchRatgeberPdfFile(String baseURI, Activity activity, ResultReceiver resultReceiver,
            String pdfName)
    {
        FileDownloaderService.startAction(activity, baseURI + pdfName,
                Constants.getRatgeberPDFFilePath((AppCompatActivity) activity, pdfName), resultReceiver);
    }

    /**
     * @param baseURI       Services base URI for News
     * @param strDate       News start date
     * @param activity      Context of Activity or Fragment
     * @param resultReceiver    Result Receiver which implemented in Activity or Fragment
     */
    public static void fetchNewsCount(String baseURI, String strDate, Activity activity, ResultReceiver resultReceiver)
    {
        // Null is passed as the path part, so the request is built from baseURI alone.
        WebserviceConsumerService.startRESTAction(activity, resultReceiver, baseURI, null);
    }
}
