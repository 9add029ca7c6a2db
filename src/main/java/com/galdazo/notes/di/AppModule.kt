/*
 * Wires the app's object graph for Koin, split into four modules that are loaded together: view
 * models; the local database with its DAOs, repositories and the pen and Bluetooth managers; the
 * HTTP stack for firmware; and shared preferences. Each get() is resolved by the declared
 * parameter type when its owner is first built, so a constructor's dependencies can come from any
 * module, and each requested type needs a matching definition in one of them. Definitions marked
 * single yield one instance per Koin container, while factory and viewModel definitions build new
 * objects on request.
 */
package com.galdazo.notes.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.galdazo.notes.api.FirmwareApi
import com.galdazo.notes.api.FirmwareRepository
import com.galdazo.notes.api.tool.ServerHost
import com.galdazo.notes.database.NoteDB
import com.galdazo.notes.database.repository.NotePageStrokeRepository
import com.galdazo.notes.database.repository.NotePageStrokeRepositoryImpl
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.NoteRepositoryImpl
import com.galdazo.notes.database.repository.PageTagRepository
import com.galdazo.notes.database.repository.PageTagRepositoryImp
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.database.repository.PenRepositoryImpl
import com.galdazo.notes.database.repository.UserTagRepository
import com.galdazo.notes.database.repository.UserTagRepositoryImp
import com.galdazo.notes.n_draw.NDrawerViewModel
import com.galdazo.notes.repository.MyScriptRepository
import com.galdazo.notes.repository.MyScriptRepositoryImpl
import com.galdazo.notes.repository.NoteTagRepository
import com.galdazo.notes.repository.NoteTagRepositoryImp
import com.galdazo.notes.repository.PageAudioRepository
import com.galdazo.notes.repository.PageAudioRepositoryImpl
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.StokeRepository
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.repository.TranscriptionRepository
import com.galdazo.notes.repository.TranscriptionRepositoryImp
import com.galdazo.notes.repository.UserRepository
import com.galdazo.notes.repository.UserRepositoryImp
import com.galdazo.notes.repository.canny.CannyRepository
import com.galdazo.notes.repository.canny.CannyRepositoryImpl
import com.galdazo.notes.ui.confilct.ConflictViewModel
import com.galdazo.notes.ui.home.pen.RegisterNamingViewModel
import com.galdazo.notes.ui.home.pen.RegisterSearchViewModel
import com.galdazo.notes.ui.import_.ImportNoteViewModel
import com.galdazo.notes.ui.main.MainViewModel
import com.galdazo.notes.ui.main.TransferStrokesViewModel
import com.galdazo.notes.ui.main.battery.BatteryInfoViewModel
import com.galdazo.notes.ui.main.calibrate.CalibrateViewModel
import com.galdazo.notes.ui.main.home.HomeViewModel
import com.galdazo.notes.ui.main.memory.MemoryViewModel
import com.galdazo.notes.ui.main.search.SearchViewModel
import com.galdazo.notes.ui.main.settings.AboutSettingsViewModel
import com.galdazo.notes.ui.main.settings.PenFirmwareViewModel
import com.galdazo.notes.ui.main.settings.PenPasswordViewModel
import com.galdazo.notes.ui.main.settings.SettingsViewModel
import com.galdazo.notes.ui.main.settings.TranscribeLangViewModel
import com.galdazo.notes.ui.menu.account.signup.SignUpViewModel
import com.galdazo.notes.ui.menu.main.MenuViewModel
import com.galdazo.notes.ui.menu.notebox.NoteBoxsViewModel
import com.galdazo.notes.ui.menu.notetrash.NoteTrashViewModel
import com.galdazo.notes.ui.menu.pen.PenManagerViewModel
import com.galdazo.notes.ui.note.EditNoteViewModel
import com.galdazo.notes.ui.note.audio.AudioListViewModel
import com.galdazo.notes.ui.note.backup.BackupViewModel
import com.galdazo.notes.ui.note.calendar.CalendarViewModel
import com.galdazo.notes.ui.note.export.ExportViewModel
import com.galdazo.notes.ui.note.pages.SmartPagesViewModel
import com.galdazo.notes.ui.note.restore.CloudSignOutViewModel
import com.galdazo.notes.ui.note.restore.RestoreViewModel
import com.galdazo.notes.ui.note.tags.UserTagListViewModel
import com.galdazo.notes.ui.note.video.VideoViewModel
import com.galdazo.notes.ui.splash.SplashViewModel
import com.galdazo.notes.ui.suggestion.SuggestionViewModel
import com.galdazo.notes.ui.suggestion.ui.new_.SuggestionNewViewModel
import com.galdazo.notes.ui.suggestion.ui.open.SuggestionPostListViewModel
import com.galdazo.notes.ui.tutorial.AboutViewModel
import meldeto.DownloadNeoZip
import msk.note.sdk.NewPenManager
import msk.note.sdk.ble.BleConnector
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * File name passed to getSharedPreferences below; any other code opening preferences under this
 * same name reads and writes the same file.
 */
const val PREFERENCES_FILE_KEY = "com.galdazo.notes"

/**
 * Holds only view model definitions; their constructor arguments come from dbModule, networkModule
 * and preferencesModule, so those modules must be loaded in the same Koin start or resolution
 * fails when a screen asks for its view model.
 */
val appModule = module {
    // Each viewModel block is handed to the AndroidX ViewModel machinery, so an instance lives
    // with its owner's ViewModelStore and survives configuration changes instead of being rebuilt
    // on every injection.
    viewModel {
        RegisterSearchViewModel(
            get(),
        )
    }
    viewModel {
        RegisterNamingViewModel(
            get(),
        )
    }
    viewModel {
        HomeViewModel(
            get(),
        )
    }
    viewModel {
        SettingsViewModel(
            get(),
            get(),
        )
    }
    viewModel {
        PenPasswordViewModel(
            get()
        )
    }
    viewModel {
        PenFirmwareViewModel(
            get(),
            get()
        )
    }
    viewModel {
        PenManagerViewModel(
            get()
        )
    }
    viewModel {
        AboutViewModel(
            get(),
            get()
        )
    }
    viewModel {
        MainViewModel(
            get(),
            get()
        )
    }

    viewModel {
        MemoryViewModel(
            get()
        )
    }

    viewModel {
        // No dependencies, so this definition never touches the other modules.
        TransferStrokesViewModel()
    }
    viewModel {
        BatteryInfoViewModel(
            get()
        )
    }
    viewModel {
        CalibrateViewModel(
            get()
        )
    }

    viewModel {
        SplashViewModel(
            get(),
            get(),
        )
    }

    viewModel {
        TranscribeLangViewModel(
            get(),
        )
    }

    viewModel {
        AboutSettingsViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        CalendarViewModel(
            get(),
            get()
        )
    }

    viewModel {
        UserTagListViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        SearchViewModel(
            get(),
            get()
        )
    }
    viewModel {
        EditNoteViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    // androidApplication() supplies the Application itself, which requires Koin to have been
    // started with an Android context; the remaining get() calls are matched by type, not by
    // position, so reordering constructor parameters of distinct types does not change which
    // definitions are used.
    viewModel {
        ImportNoteViewModel(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        BackupViewModel(
            androidApplication(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        CloudSignOutViewModel(
            get()
        )
    }

    // Largest constructor here; since every get() is type-driven, adding a parameter whose type
    // has no definition in any module only shows up as a runtime failure when this view model is
    // first requested.
    viewModel {
        RestoreViewModel(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        NoteTrashViewModel(
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        MenuViewModel(
            get(),
            get(),
        )
    }

    viewModel {
        NoteBoxsViewModel(
            get(),
            get(),
        )
    }

    viewModel {
        SignUpViewModel(
            get(),
        )
    }

    viewModel {
        ExportViewModel(
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        ConflictViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        SmartPagesViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    viewModel {
        SuggestionViewModel(
            get()
        )
    }
    viewModel {
        SuggestionNewViewModel(
            get()
        )
    }
    viewModel {
        SuggestionPostListViewModel(
            get()
        )
    }
    viewModel {
        AudioListViewModel(
            get(),
            get(),
            get(),
        )
    }
    viewModel {
        VideoViewModel(
            get()
        )
    }

    // Dependencies resolve at request time, so any factory-scoped repository this view model
    // receives is a fresh object held by it alone.
    viewModel {
        NDrawerViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}


/**
 * Holds the pen and Bluetooth managers, the database instance, one factory per DAO, and the
 * repositories built on those DAOs.
 */
val dbModule = module {
    // Single, so every consumer shares one pen manager bound to the Application rather than to an
    // Activity.
    single { NewPenManager(androidApplication()) }
    // Shared for the same reason; androidContext() returns the context Koin was started with.
    single { BleConnector(androidContext()) }
    // Registers the NoteDB instance so it can be injected by type; the DAO factories below do not
    // go through this definition but call NoteDB.getInstance themselves.
    single { NoteDB.getInstance(androidApplication()) }
    // Each DAO factory reads its property anew on every request from whatever NoteDB.getInstance
    // returns; the DAO types, not their order here, decide which one a repository receives.
    factory { NoteDB.getInstance(androidApplication()).noteDao }
    factory { NoteDB.getInstance(androidApplication()).drawPointDao }
    factory { NoteDB.getInstance(androidApplication()).fingerDrawPointDao }
    factory { NoteDB.getInstance(androidApplication()).pageFavouriteDao }
    factory { NoteDB.getInstance(androidApplication()).penDao }
    factory { NoteDB.getInstance(androidApplication()).voiceMemoWidgetDao }
    factory { NoteDB.getInstance(androidApplication()).commentWidgetDao }
    factory { NoteDB.getInstance(androidApplication()).pageTranscriptionDao }
    factory { NoteDB.getInstance(androidApplication()).userTagDao }
    factory { NoteDB.getInstance(androidApplication()).pageTagDao }
    factory { NoteDB.getInstance(androidApplication()).noteTagDao }
    factory { NoteDB.getInstance(androidApplication()).pageCalendarDao }
    factory { NoteDB.getInstance(androidApplication()).pageDao }
    factory { NoteDB.getInstance(androidApplication()).stokeDao }
    factory { NoteDB.getInstance(androidApplication()).pageAudioDao }
    factory { NoteDB.getInstance(androidApplication()).syncDao }
    factory { NoteDB.getInstance(androidApplication()).syncStroke }
    factory { NoteDB.getInstance(androidApplication()).removeEntityDao }
    factory { NoteDB.getInstance(androidApplication()).noteConflictDao }
    factory { NoteDB.getInstance(androidApplication()).pageConflictDao }
    factory { NoteDB.getInstance(androidApplication()).syncAudioDao }
    factory { NoteDB.getInstance(androidApplication()).pageAudioBlobDao }


    // Bound to the interface type, so consumers must ask for NoteRepository; asking for
    // NoteRepositoryImpl finds no definition. Factory scope gives each consumer its own repository
    // object.
    factory<NoteRepository> { NoteRepositoryImpl(get(), get()) }
    factory<NotePageStrokeRepository> { NotePageStrokeRepositoryImpl(get(), get()) }
    factory<PenRepository> { PenRepositoryImpl(get(), get()) }
    // These three are single, so one instance keeps the Application and the dependencies resolved
    // at its first creation for the life of the container; factory-scoped DAOs passed in here are
    // therefore fetched once and kept.
    single<PageAudioRepository> { PageAudioRepositoryImpl(androidApplication(), get(), get(), get(), get()) }
    single<TranscriptionRepository> { TranscriptionRepositoryImp(androidApplication(), get(), get(), get()) }
    single<MyScriptRepository> { MyScriptRepositoryImpl(androidApplication(), get()) }
    factory<UserTagRepository> { UserTagRepositoryImp(get()) }
    factory<PageTagRepository> { PageTagRepositoryImp(get()) }
    factory<NoteTagRepository> { NoteTagRepositoryImp(get()) }
    factory<UserRepository> { UserRepositoryImp(get(), get(), get(), get()) }
    // Registered under its concrete class, unlike the interface-bound repositories above, so
    // callers inject StokeRepository directly.
    factory {
        StokeRepository(get(), get(), get(), get())
    }
    factory {
        PageRepository(get(), get(), get(), get())
    }
    // Takes the Koin Android context followed by many type-matched dependencies; as a factory,
    // every consumer that injects it builds a new instance and with it fresh copies of any
    // factory-scoped dependencies.
    factory {
        SyncRepository(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory<CannyRepository> { CannyRepositoryImpl(get()) }
}

/**
 * Builds the firmware path: logging interceptor into OkHttpClient, client into Retrofit, Retrofit
 * into FirmwareApi; FirmwareRepository draws its two dependencies by type from this graph.
 */
val networkModule = module {
    // Constructed with library defaults; no logging level is set here.
    factory { HttpLoggingInterceptor() }
    factory { provideOkHttpClient(get()) }
    // Single, so the client from the factory above is created once when Retrofit is first built
    // and reused by every FirmwareApi after that.
    single { provideRetrofit(get()) }
    // Each request creates a new API proxy from the shared Retrofit, so all proxies use the same
    // client and base URL.
    factory { provideFirmwareApi(get()) }
    // One DownloadNeoZip for the container, built with the Application as its Context.
    single { provideDownloadNeoZip(androidApplication()) }
    factory { FirmwareRepository(get(), get()) }
}

/**
 * The only SharedPreferences definition in these modules, so any get() of that type receives the
 * file opened below.
 */
val preferencesModule = module {
    single { provideSettingsPreferences(androidApplication()) }
}

/**
 * Retrofit rejects a base URL whose path does not end in "/", so whatever ServerHost.url returns
 * must keep that trailing slash; GsonConverterFactory maps JSON request and response bodies
 * through Gson.
 */
fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(ServerHost.url("https://firmware.example/"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

/**
 * newBuilder() on a fresh client copies its default settings, so the only change from a default
 * client is the interceptor applied to every call.
 */
fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
    return OkHttpClient().newBuilder().addInterceptor(loggingInterceptor).build()
}

/**
 * Retrofit generates the FirmwareApi implementation from the interface's annotations; create fails
 * if the interface is not valid for Retrofit.
 */
fun provideFirmwareApi(retrofit: Retrofit): FirmwareApi {
    return retrofit.create(FirmwareApi::class.java)
}

/**
 * Named provider so the module can build DownloadNeoZip; the context passed in is the Application.
 */
fun provideDownloadNeoZip(context: Context): DownloadNeoZip {
    return DownloadNeoZip(context)
}

/**
 * MODE_PRIVATE keeps the file readable only by this app; being private, this function is called
 * only from preferencesModule in this file.
 */
private fun provideSettingsPreferences(app: Application): SharedPreferences {
    return app.getSharedPreferences(PREFERENCES_FILE_KEY, Context.MODE_PRIVATE)
}
